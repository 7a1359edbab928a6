/*
 * Fetches a bank list and shows it as a bottom list dialog. init shows the activity's progress
 * dialog and sends a GetBankListMsgRequest tagged with the activity's class name. The listener
 * returned by getQueryBankListListener accepts only responses carrying that tag; it cancels the
 * progress dialog and builds a dialog over the response's bank list. Tapping a bank closes the
 * dialog and passes the BankBean2 to the abstract click.
 */
package com.cyderia.zz.doinvest;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetBankListMsgRequest;
import com.cyderia.zz.message.http.GetBankListMsgResponse;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

public abstract class BankUtil {
	private BaseSimpleActivity context;

	public BankUtil(BaseSimpleActivity baseactivity) {
		context = baseactivity;
	}

	public void init() {
		context.getDialog().show();
		// The class name is the tag, so two live instances of the same activity class would both
		// accept each other's responses.
		MessageCenter.getInstance().sendMessage(
				new GetBankListMsgRequest(context.getClass().getName()));
	}

	private final IListener<GetBankListMsgResponse> queryBankListListener = new IListener<GetBankListMsgResponse>() {
		public void onEventMainThread(GetBankListMsgResponse response) {
			// If the tag does not match, nothing happens and the progress dialog stays open.
			if (context.getClass().getName().equals(response.getTag())) {
				context.getDialog().cancel();
				onMessage(response);
			}
		}

		public void onMessage(final GetBankListMsgResponse response) {
			// The dialog is rebuilt for each response, and its adapter reads the response captured
			// here, so every response shows its own list.
			if (dp != null) {
				// The previous list is closed first, so repeated responses do not stack dialogs.
				dp.dismiss();
			}
				dp = new DialogPlusBuilder(context)
						.setHeader(R.layout.txt_views_header)
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(DialogPlus dialog,
									Object item, View view,
									int position) {
								dp.dismiss();
								click((BankBean2) item);
							}
						})
						.setGravity(Gravity.BOTTOM)
						.setMargin(0,
								ViewUtil.dip2px(context, 50), 0, 0)
						.setExpanded(true).setContentHolder(new ListHolder())
						.setAdapter(new BaseAdapter() {

							@Override
							public BankBean2 getItem(int position) {
								return response.getBankList().get(position);
							}

							@Override
							public long getItemId(int position) {
								// This always returns 0; the click handler works with the item
								// object, not the id.
								return 0;
							}

							@Override
							public int getCount() {
								return response.getBankList().size();
							}

							@Override
							public View getView(int location, View view,
									ViewGroup arg2) {
								// The tag caches the row's TextView for recycled views.
								if (view == null) {
									view = LayoutInflater.from(context)
											.inflate(R.layout.text, null);
									view.setTag(view.findViewById(R.id.text));
								}
								((TextView) view.getTag())
										.setVisibility(View.VISIBLE);

								((TextView) view.getTag())
										.setText(response.getBankList()
												.get(location).getBankName());
								return view;
							}

						}).create();

			dp.show();
		}

		private DialogPlus dp;
	};

	abstract public void click(BankBean2 bean2);

	public IListener<GetBankListMsgResponse> getQueryBankListListener() {
		return queryBankListListener;
	}
}
