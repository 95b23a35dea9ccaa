/*
 * Shows TextViewAlertDialog in a Robolectric activity and clicks its buttons, recording the id of
 * each view the shared listener receives. The order of the recorded ids shows which button fired.
 * A second dialog built with nulls checks what is hidden.
 */
package com.dorbelor.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorbelor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialog's buttons reach the caller's listener under their ids; a missing button or text is not shown. */
@RunWith(RobolectricTestRunner.class)
public class TextViewAlertDialogTest {

	@Test
	public void buttonsReachTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> clicks = new ArrayList<Integer>();
		// The third and fourth arguments are the left and right button texts, the fifth the
		// content.
		TextViewAlertDialog dialog = new TextViewAlertDialog(activity, "登录后才能访问", "取消", "确定", "确定登录吗？",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clicks.add(v.getId());
					}
				});
		dialog.show();
		assertEquals("确定登录吗？", ((TextView) dialog.findViewById(R.id.dialogContent)).getText().toString());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		dialog.findViewById(R.id.dialogLeftBtn).performClick();
		// The right button was clicked first, so its id must come first; the listener tells the
		// buttons apart only by id.
		assertEquals(R.id.dialogRightBtn, (int) clicks.get(0));
		assertEquals(R.id.dialogLeftBtn, (int) clicks.get(1));

		// A null left text hides the left button and a null content hides the content view, while
		// the right button still shows its text.
		TextViewAlertDialog oneButton = new TextViewAlertDialog(activity, "提示", null, "确定", null, null);
		oneButton.show();
		assertEquals(View.GONE, oneButton.findViewById(R.id.dialogLeftBtn).getVisibility());
		assertEquals(View.GONE, oneButton.findViewById(R.id.dialogContent).getVisibility());
		assertEquals("确定", ((TextView) oneButton.findViewById(R.id.dialogRightBtn)).getText().toString());
	}
}
