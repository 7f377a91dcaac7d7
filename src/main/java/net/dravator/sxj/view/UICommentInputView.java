/*
 * Bottom comment box inflated from a layout and hidden at start. show makes it visible, focuses
 * the text field, opens the keyboard and tells the listener. The submit button trims the text and
 * passes any non-empty content to the listener's submit, leaving the box open. The screen calls
 * submitFinish after a successful submit to clear and close the box, and passes the back key to
 * back.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.dialog.ToastView;

/**
 * 评论输入框: 从底部弹出, 提交后清空收起
 */
public class UICommentInputView extends LinearLayout implements View.OnClickListener {

	private EditText etComment;
	private IcommentViewVisiableListener commentViewVisiableListener;

	public interface IcommentViewVisiableListener {
		/** 输入框显示(true)或收起(false) */
		void showState(boolean visiable);

		/** 提交评论内容 */
		void submit(String content);
	}

	public UICommentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.comment_input_view, this);
		etComment = (EditText) findViewById(R.id.etComment);
		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		setVisibility(View.GONE);
	}

	public void setCommentViewVisiableListener(
			IcommentViewVisiableListener commentViewVisiableListener) {
		this.commentViewVisiableListener = commentViewVisiableListener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
		etComment.requestFocus();
		// Focus is requested first so the soft keyboard opens for the comment field.
		KeyboardManager.getStance().showSoftKeyboard(getContext(), getWindowToken());
		if (commentViewVisiableListener != null) {
			commentViewVisiableListener.showState(true);
		}
	}

	/**
	 * Both closing paths, back and submitFinish, come through here, so the keyboard is hidden and
	 * the listener is told false each time.
	 */
	private void hiden() {
		KeyboardManager.getStance().hidenSoftKeyboard(getContext(), getWindowToken());
		setVisibility(View.GONE);
		if (commentViewVisiableListener != null) {
			commentViewVisiableListener.showState(false);
		}
	}

	public boolean isShow() {
		return getVisibility() == View.VISIBLE;
	}

	/** 返回键: 输入框开着就收起并返回true */
	public boolean back() {
		if (isShow()) {
			hiden();
			return true;
		}
		return false;
	}

	/** 提交成功: 清空并收起 */
	public void submitFinish() {
		etComment.setText("");
		hiden();
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed, so a comment made only of spaces counts as empty and is refused
		// with a toast.
		String content = etComment.getText().toString().trim();
		// 空内容不提交
		if (TextUtils.isEmpty(content)) {
			ToastView.showToast(R.string.detail_comment_null);
			return;
		}
		// The text stays in the field until submitFinish, so a failed submit can be sent again
		// without retyping.
		if (commentViewVisiableListener != null) {
			commentViewVisiableListener.submit(content);
		}
	}
}
