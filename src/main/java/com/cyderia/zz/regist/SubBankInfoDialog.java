package com.cyderia.zz.regist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.SubBankInfo;
import com.evveria.app.R;

import java.util.List;

/**
 * Dialog that lists sub-bank branches for a single choice. The confirm control runs the caller's
 * Runnable, and the caller then reads getSelectSubBankInfo. The window height is set to half the
 * screen. setDatas uses listView, which exists only after onCreate has run, so data has to be
 * supplied after the dialog is created or shown. Selection is kept in each SubBankInfo's selected
 * flag, and BankInfoAdapter draws that flag as a radio button.
 */
public class SubBankInfoDialog extends Dialog implements View.OnClickListener {

    protected static final String TAG = "SubBankInfoDialog";
    private ListView listView;
    private BankInfoAdapter adapter;
    private Context mContext = null;
    private List<SubBankInfo> bankInfo = null;
    private Button close_btn;
    private View submit;
    /**
     * Null until a row is tapped. While it is null, the confirm path shows a toast instead of
     * running the callback.
     */
    private SubBankInfo selectSubBankInfo;
    /**
     * Runs on confirm. That path does not dismiss the dialog.
     */
    private Runnable callBack;

    public SubBankInfoDialog(Context context, Runnable callBack) {
        super(context, R.style.RegBindCardDialog);
        mContext = context;
        this.callBack = callBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_bankinfo_dialog);
        initUI();
    }

    private void initUI() {
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Index 1 of the device size array is used as the height. Example: 1920 px gives a dialog
        // 960 px tall.
        int screenH = CommonUtils.getDeviceWidthAndHeightWithPixel()[1];
        params.height = screenH / 2;
        win.setAttributes(params);
        listView = (ListView) findViewById(R.id.listView);
        close_btn = (Button) findViewById(R.id.close_btn);
        submit = findViewById(R.id.submit_container);
        close_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Clears every flag before setting the tapped one, so at most one item is flagged. The
        // flags live on the objects in the caller's list and persist there.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (SubBankInfo info : bankInfo) {
                    info.setSelected(false);
                }
                selectSubBankInfo = bankInfo.get(position);
                selectSubBankInfo.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first call creates the adapter, and later calls swap its list. selectSubBankInfo is not
     * cleared, so it can still point at an item from the earlier list.
     */
    public void setDatas(List<SubBankInfo> datas) {
        bankInfo = datas;
        if (adapter == null) {
            adapter = new BankInfoAdapter(mContext, bankInfo);
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
        }
    }

    class BankInfoAdapter extends BaseAdapter {

        private List<SubBankInfo> datas = null;
        private Context mContext;
        private LayoutInflater inflater;

        public BankInfoAdapter(Context mContext, List<SubBankInfo> datas) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(this.mContext);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView and its tagged ViewHolder, inflating with a null parent only when
         * there is nothing to reuse. Each call rebinds the name and checked state from the current
         * item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.regist_bankinfo_item, null);
                holder = new ViewHolder();
                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.is_selected_checkBox = (RadioButton) convertView.findViewById(R.id.is_selected_checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SubBankInfo data = datas.get(position);
            holder.name_text.setText(data.getBankName());
            holder.is_selected_checkBox.setChecked(data.isSelected());
            return convertView;
        }

        private class ViewHolder {

            TextView name_text;
            RadioButton is_selected_checkBox;
        }

        public void setDatas(List<SubBankInfo> datas) {
            this.datas = datas;
        }

    }

    /**
     * Any view other than the close button, in practice the submit container, is treated as
     * confirm.
     */
    @Override
    public void onClick(View v) {
        if (v == close_btn) {
            dismiss();
        } else {
            if (selectSubBankInfo == null) {
                Toast.makeText(mContext, "请选择支行", Toast.LENGTH_LONG).show();
                return;
            }
            callBack.run();
        }

    }

    /**
     * @return the selectSubBankInfo
     */
    public SubBankInfo getSelectSubBankInfo() {
        return selectSubBankInfo;
    }

}
