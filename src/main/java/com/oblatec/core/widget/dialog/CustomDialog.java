package com.oblatec.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.ysty.R;

/**
 * 可设置标题,内容，正负面回调按钮，可控制是否有取消按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}


	public static class Builder {
		private Context context;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private String message;
		private View contentView;
		private DialogInterface.OnClickListener
				positiveButtonClickListener;
		private DialogInterface.OnClickListener
				negativeButtonClickListener;
		private boolean hasCancleBtn = true;
		private boolean backCancle = false;
		private CallBackChecked checkedResult;//对话框不在提示的回调方法
		CheckBox mCbx_isIgnore;//取消就不在提示的选中对象
		ImageView closeReward;//关闭新人有礼中奖通知

		public Builder(Context context, CallBackChecked checkedResult, boolean hasCancleBtn, boolean backCancle) {
			this.context = context;
			this.checkedResult = checkedResult;
			this.hasCancleBtn = hasCancleBtn;
			this.backCancle = backCancle;

		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the contentView is not added
		 * to the Dialog...
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

	/**
	 * Set the positive button resource and it's listener
	 */
	public Builder setPositiveButton(int positiveButtonText,
	                                 DialogInterface.OnClickListener listener) {
		this.positiveButtonText = (String) context
				.getText(positiveButtonText);
		this.positiveButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the positive button text and it's listener
	 */
	public Builder setPositiveButton(String positiveButtonText,
	                                 DialogInterface.OnClickListener listener) {
		this.positiveButtonText = positiveButtonText;
		this.positiveButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the negative button resource and it's listener
	 */
	public Builder setNegativeButton(int negativeButtonText,
	                                 DialogInterface.OnClickListener listener) {
		this.negativeButtonText = (String) context
				.getText(negativeButtonText);
		this.negativeButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the negative button text and it's listener
	 */
	public Builder setNegativeButton(String negativeButtonText,
	                                 DialogInterface.OnClickListener listener) {
		this.negativeButtonText = negativeButtonText;
		this.negativeButtonClickListener = listener;
		return this;
	}

	public CheckBox getmCbx_isIgnore() {
		return mCbx_isIgnore;
	}

	public void setmCbx_isIgnore(CheckBox mCbx_isIgnore) {
		this.mCbx_isIgnore = mCbx_isIgnore;
	}

	public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.Dialog);
			dialog.setCancelable(backCancle);//是否可以点击其他地方隐藏
			View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			//取消时不在提示
			mCbx_isIgnore = (CheckBox) layout.findViewById(R.id.cb_ignore);
			final ICQStatedButton negativeIvIsShow = (ICQStatedButton) layout.findViewById(R.id.negativeButton);

			mCbx_isIgnore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
				                             boolean isChecked) {
					checkedResult.callBackCheckedResult(isChecked);
				}
			});

		// set the title
		((TextView) layout.findViewById(com.cjj.R.id.title)).setText(title);
		// set the confirm button
		if (positiveButtonText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveButtonText);
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								positiveButtonClickListener.onClick(
										dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
		} else {
			// if no confirm button just set the visibility to GONE
			layout.findViewById(R.id.positiveButton).setVisibility(
					View.GONE);
		}
		// set the cancel button
		if (negativeButtonText != null) {
			negativeIvIsShow.setText(negativeButtonText);
			if(hasCancleBtn){
				negativeIvIsShow.setVisibility(View.VISIBLE);
				mCbx_isIgnore.setVisibility(View.VISIBLE);
			}else{
				negativeIvIsShow.setVisibility(View.GONE);
				mCbx_isIgnore.setVisibility(View.GONE);
			}
			if (negativeButtonClickListener != null) {
				negativeIvIsShow
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								negativeButtonClickListener
										.onClick(
												dialog,
												DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}

		} else {
			// if no cancel button just set the visibility to GONE
			layout.findViewById(R.id.negativeButton).setVisibility(
					View.GONE);
		}
		// set the content message
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		} else if (contentView != null) {
			// if no message set
			// add the contentView to the dialog body
			((LinearLayout) layout.findViewById(R.id.content))
					.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content))
					.addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

		public CustomDialog createReward() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.Dialog);
			dialog.setCancelable(backCancle);//是否可以点击其他地方隐藏
			View layout = inflater.inflate(R.layout.register_reward, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			//关闭新人有礼中奖通知
			closeReward  = (ImageView) layout.findViewById(R.id.reward_close);
			closeReward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkedResult.callBackCheckedResult(true);
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

	}


	/**
	 * 复选框的回调方法
	 */
	public interface CallBackChecked {
		void callBackCheckedResult(boolean isChecked);
	}


	}
