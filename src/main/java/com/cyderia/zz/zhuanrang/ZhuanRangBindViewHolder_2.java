/*
 * Holds the second card-binding screen, which shows a card number and takes the user's real name
 * and ID number. The constructor sets the layout and header, then looks up the views. No listeners
 * are attached here: the activity fills the card number and reads the two edit fields and the next
 * button through the getters. Nothing needs cleanup, so onActivityDestorying is empty.
 */
package com.cyderia.zz.zhuanrang;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class ZhuanRangBindViewHolder_2 extends BaseViewHolder {

	private ZhuanRangBindActivity_2 mActivity = null;

	private NavigationBar header;
	private TextView cardno;
	private EditText realname_edit;
	private EditText idno_edit;
	private Button next_step;

	public ZhuanRangBindViewHolder_2(ZhuanRangBindActivity_2 activity) {
		super(activity);
		this.mActivity = activity;
		initUI();

	}

	private void initUI() {
		// Must come before the findViewById lookups, which search this layout.
		mActivity.setContentView(R.layout.zhuanrang_bindcard_2);
		header = ViewUtil.initActionBar(mActivity, "");
		header.setTitle("充值");
		header.addLeftBackView();
		cardno = (TextView) mActivity.findViewById(R.id.cardno);
		realname_edit = (EditText) mActivity.findViewById(R.id.realname_edit);
		idno_edit = (EditText) mActivity.findViewById(R.id.idno_edit);
		next_step = (Button) mActivity.findViewById(R.id.next_step);

	}

	@Override
	protected void onActivityDestorying() {

	}

	public Button getNext_step() {
		return next_step;
	}

	public TextView getCardno() {
		return cardno;
	}

	public EditText getRealname_edit() {
		return realname_edit;
	}

	public EditText getIdno_edit() {
		return idno_edit;
	}

}
