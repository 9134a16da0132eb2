/*
 * A stand-in for China Mobile's game billing SDK (cn.cmgame.billing), which can't be had here.
 * It bills nothing: doBilling answers "not paid" (result 2) unless a test sets result = 1.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public class GameInterface {
	/** The answer doBilling gives: 1 paid, 2 failed, other cancelled. Only tests change it. */
	public static int result = 2;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}

	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(result, billingIndex, result == 1 ? "success" : "failed");
	}
}
