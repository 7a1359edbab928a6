/*
 * A vertical list of eight filter buttons shown in the flow list's popup menu. initUI loads the
 * type names and creates one styled button per name. onClick finds the clicked button's index and
 * reports it as the type to the OnTypeFilterListener, which FlowListActivity implements to reload
 * the list.
 */
package com.cyderia.zz.accountflow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evveria.app.R;

public class SearcherView extends LinearLayout implements View.OnClickListener {

    private Context mContext = null;
    /**
     * items and names are parallel: index i is both the button and type code i, matching the
     * titles FlowListViewHolder.displayFliterView maps to the same codes.
     */
    private Button[] items = new Button[8];
    private String[] names = new String[8];

    private OnTypeFilterListener itemSelected;

    public SearcherView(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public SearcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    private void initUI() {

        // The order here fixes the type codes: the button at index i reports type i.
        names[0] = mContext.getString(R.string.flow_type_all);
        names[1] = mContext.getString(R.string.flow_type_chongzhi);
        names[2] = mContext.getString(R.string.flow_type_tixian);
        names[3] = mContext.getString(R.string.flow_type_touzi);
        names[4] = mContext.getString(R.string.flow_type_jiesuan);
        names[5] = mContext.getString(R.string.flow_type_other);
        names[6] = mContext.getString(R.string.flow_type_zhuanrang);
        names[7] = mContext.getString(R.string.flow_type_shouxufei);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < items.length; i++) {
            Button item = createItem(names[i]);
            item.setOnClickListener(this);
            items[i] = item;
            addView(item);
        }
    }

    private Button createItem(String txt) {
        Button btn = new Button(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btn.setLayoutParams(lp);
        btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        btn.setBackgroundResource(R.drawable.searcher_bg_selector);
        // Horizontal and vertical padding both come from dis3, converted to pixels by
        // getDimension.
        int paddingLeftRight = (int) mContext.getResources().getDimension(R.dimen.dis3);
        int paddingTopBottom = (int) mContext.getResources().getDimension(R.dimen.dis3);
        btn.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        btn.setTextColor(mContext.getResources().getColor(R.color.white1));
        btn.setText(txt);
        // The size is given in px because getDimension has already converted the dimension to
        // pixels.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.common_fs_list_item_title));
        return btn;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < items.length; i++) {
            if (v == items[i]) {
                // With no listener set, a click is ignored; the loop stops at the first matching
                // button.
                if (itemSelected != null) {
                    itemSelected.onTypeFiltered(i);
                }
                break;
            }
        }
    }

    public void setItemSelected(OnTypeFilterListener itemSelected) {
        this.itemSelected = itemSelected;
    }

    /**
     * Implemented by FlowListActivity, which receives the index 0 to 7 as the new type.
     */
    public interface OnTypeFilterListener {
        public void onTypeFiltered(int type);
    }

}
