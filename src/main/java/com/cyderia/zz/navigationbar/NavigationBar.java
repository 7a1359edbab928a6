/*
 * A RelativeLayout that inflates the action_bar layout into itself and exposes setters for its
 * parts. These are a centre title or header image, a left back or image button, a right "more"
 * area with an icon and a count badge, and buttons added at run time on the right. Both
 * constructors inflate and then call initView, which caches the child views. Every other method
 * uses those cached references. The title and the header image exclude each other: setting a title
 * hides the image, and showHeaderImage hides the title.
 */
package com.cyderia.zz.navigationbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

/**
 * 导航条
 */
public class NavigationBar extends RelativeLayout {
    /**
     * Used for inflation and resource lookups. The default back button casts it to Activity, so
     * that button works only when the bar is built with an Activity context.
     */
    private Context mContext = null;
    private TextView mTitleView = null;
    private View head_img;
    private ImageView head_back;
    private ImageView head_more;
    private View more;
    private TextView more_itemcount;
    
    public ImageView getHead_back() {
        return head_back;
    }

    public ImageView getHead_more() {
        return head_more;
    }

    void initView(){
    	head_img = findViewById(R.id.head_img);
    	head_back =  (ImageView) findViewById(R.id.head_back);
    	head_more = (ImageView) findViewById(R.id.head_more);
    	more = findViewById(R.id.more);
    	mTitleView = (TextView) findViewById(R.id.head_txt);
    	more_itemcount = (TextView) findViewById(R.id.more_itemcount);
        // The count badge stays hidden until setMoreCount supplies text.
        more_itemcount.setVisibility(View.GONE);
    }
    
    /**
     * 设置数量提示
     * @param tx
     */
    public void setMoreCount(String tx){
    	// The container is shown as well, so the badge appears even after invisiableRight hid it.
    	more.setVisibility(View.VISIBLE);
        more_itemcount.setVisibility(View.VISIBLE);
        more_itemcount.setText(tx);
    }
    
    /**
     * 隐藏右边控件
     */
    public void invisiableRight(){
    	// Hides the whole right container, including the icon and the badge inside it.
    	more.setVisibility(View.GONE);
    }

    /**
     * 显示右边控件
     */
    public void visiableRight(){
    	more.setVisibility(View.VISIBLE);
    }
  
    
    public void setBgTransparent(){
        // Fills the bar with a colour resource instead of removing the background, so the result
        // depends on that resource's value.
        setBackgroundColor(mContext.getResources().getColor(R.color.zhuanzhuan));
    }

    public NavigationBar(Context context) {
        super(context);
        mContext = context;
        // Inflating with this as the root attaches the layout's children directly to the bar,
        // which is why initView can find them.
        LayoutInflater.from(mContext).inflate(R.layout.action_bar, this);
        initView();

    }

    public NavigationBar(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.action_bar, this);
        initView();
    }


    /**
     * 标题
     * 
     * @param resId 标题字符串id
     */
    public void setTitle(int resId) {
		// Only the title view is null-checked; head_img is assumed to exist in the layout.
		if (mTitleView != null) {
			mTitleView.setText(resId);
			this.head_img.setVisibility(View.GONE);
			mTitleView.setVisibility(View.VISIBLE);
		}
    }
    
    public void showHeaderImage() {
        if (mTitleView != null) {
            mTitleView.setVisibility(View.GONE);
        }
        this.head_img.setVisibility(View.VISIBLE);
    }

    /**
     * 标题
     * 
     * @param title 标题字符串
     */
    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
            this.head_img.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回退
     * 
     * @param id 图标 
     * @return 回退按钮
     */
    public View addLeftBackView(int id) {
        // Only the icon is set and no click listener is attached, so the caller must add one.
        head_back.setVisibility(View.VISIBLE);
        head_back.setImageResource(id);
        return head_back;
    }

    /**
     * 默认回退
     * @return 回退按钮
     */
    public View addLeftBackView() {
        head_back.setVisibility(View.VISIBLE);
        // Tapping finishes the activity; a context that is not an Activity makes the cast throw
        // ClassCastException.
        head_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        head_back.setImageResource(R.drawable.ic_back);
        return head_back;
    }

    /**
     * 增加右侧视图
     * 
     * @param id 图标
     * @return 按钮
     */
    public View addRightView(int id) {
    	// This shows the right container too, whereas addRightPlusView only shows the icon and
    	// leaves a hidden container hidden.
    	more.setVisibility(View.VISIBLE);
        head_more.setVisibility(View.VISIBLE);
        head_more.setImageResource(id);
        return head_more;
    }

    /**
     * 右侧 "+" 视图
     * @return 按钮
     */
    public ImageView addRightPlusView() {
    	head_more.setImageResource(R.drawable.ic_plus);
        head_more.setVisibility(View.VISIBLE);
        return head_more;
    }

    /**
     * 右侧UI样式按钮
     * 创建一个Button，定位到最右部
     * 
     * @return Button
     */
    public Button addRightButtonUI() {
        // Each call adds a new Button, so two calls stack two buttons in the same right-centred
        // spot.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        lp.addRule(CENTER_VERTICAL, TRUE);

        Button button = createButton();
        addView(button, lp);
        return button;
    }

    /**
     * 导航条右侧添加UI按钮
     * @return 按钮
     */
    public Button addRightTextBtn() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        lp.addRule(CENTER_VERTICAL, TRUE);
        // The 10 dp margin is converted to pixels for the current screen density.
        lp.rightMargin = CommonUtils.dip2px(mContext, 10.0f);

        Button button = createButton();
        // Removing the background leaves only the text visible, unlike addRightButtonUI, which
        // keeps the title_btn_bg drawable.
        button.setBackgroundDrawable(null);
        addView(button, lp);
        return button;
    }

    /**
     * 左侧头像图标
     * 
     * @return ImageView
     */
    @SuppressLint("NewApi")
    public ImageView addLeftImageBtn(int resId) {
    	// Works like addLeftBackView(int), but returns the view typed as ImageView.
    	head_back.setVisibility(View.VISIBLE);
    	head_back.setImageResource(resId);
    	return head_back;
    }

    private TextView createTitleView() {
        TextView titleView = new TextView(mContext);
        titleView.setText("");
        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.navigationbar_fs_title));
        titleView.setTextColor(mContext.getResources().getColor(R.color.white1));
        return titleView;
    }

    /**
     * Create a Button for the navigation bar
     * 
     * @return Button
     */
    private Button createButton() {
        Button button = new Button(mContext);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.navigationbar_fs_button));
        // The float pixel size is truncated by the cast, so 7.5 px of padding becomes 7.
        int padding3 = (int) mContext.getResources().getDimension(R.dimen.dis3);
        int padding1 = (int) mContext.getResources().getDimension(R.dimen.dis1);
        button.setPadding(padding3, padding1, padding3, padding1);

        button.setBackgroundResource(R.drawable.title_btn_bg);
        button.setTextColor(mContext.getResources().getColor(R.color.white4));

        return button;
    }

}
