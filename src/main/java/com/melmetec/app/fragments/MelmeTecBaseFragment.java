/*
 * Base for the app's fragments that calls onResumeInMainActivity on each resume while hosted by
 * MainActivity, and attaches or detaches an EditText to one of MainActivity's custom keyboards,
 * the sum keyboard or the money keyboard. The protected helpers pick the keyboard with a getter
 * and pass it to two shared methods that do nothing when the host is absent, is not a
 * MainActivity, or the field is null.
 */
package com.melmetec.app.fragments;

import android.widget.EditText;

import com.melmetec.app.MainActivity;
import com.melmetec.icore.fragments.BaseFragment;
import com.melmetec.icore.keyboards.CustomKeyboard;

import rx.functions.Func1;

public abstract class MelmeTecBaseFragment extends BaseFragment
{
	@Override
	public void onResume()
	{
		super.onResume();
		// Hosts other than MainActivity skip the hook entirely.
		if (getActivity() != null && getActivity() instanceof MainActivity)
		{
			MainActivity mainActivity = (MainActivity) getActivity();
			onResumeInMainActivity(mainActivity);
		}
	}

	protected abstract void onResumeInMainActivity(MainActivity mainActivity);

	protected void registerEditTextInSumKeyboard(EditText editText)
	{
		registerEditTextInCustomKeyboard(MainActivity::getSumKeyboard, editText);
	}

	@SuppressWarnings("unused")
	protected void unregisterEditTextFromSumKeyboard(EditText editText)
	{
		unregisterEditTextFromCustomKeyboard(MainActivity::getSumKeyboard, editText);
	}

	@SuppressWarnings("unused")
	protected void registerEditTextInMoneyKeyboard(EditText editText)
	{
		registerEditTextInCustomKeyboard(MainActivity::getMoneyKeyboard, editText);
	}

	@SuppressWarnings("unused")
	protected void unregisterEditTextFromMoneyKeyboard(EditText editText)
	{
		unregisterEditTextFromCustomKeyboard(MainActivity::getMoneyKeyboard, editText);
	}

	private void registerEditTextInCustomKeyboard(Func1<MainActivity, CustomKeyboard> keyboardGetter,
												  EditText editText)
	{
		if ((getActivity() != null) && (getActivity() instanceof MainActivity) && (editText != null))
		{
			MainActivity activity = (MainActivity) getActivity();
			// The getter is applied to the current activity on every call, so the keyboard is
			// looked up each time rather than cached.
			keyboardGetter.call(activity).registerEditText(editText);
		}
	}

	protected void unregisterEditTextFromCustomKeyboard(Func1<MainActivity, CustomKeyboard> keyboardGetter,
														EditText editText)
	{
		if ((getActivity() != null) && (getActivity() instanceof MainActivity) && (editText != null))
		{
			MainActivity activity = (MainActivity) getActivity();
			keyboardGetter.call(activity).unregisterEditText(editText);
		}
	}
}
