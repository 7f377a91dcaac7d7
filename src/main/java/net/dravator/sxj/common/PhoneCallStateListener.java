/*
 * Registers itself for call-state changes when constructed, and relays each state and number to
 * the PhoneReceiverListener set afterwards.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallStateListener extends PhoneStateListener {
	TelephonyManager tpm;
	private PhoneReceiverListener phoneReceiverListener;

	public PhoneCallStateListener(Context context) {
		TelephonyManager tpm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tpm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// setPhoneReceiverListener must be called before the first call-state event, because the
		// listener is used without a null check.
		phoneReceiverListener.receive(state, incomingNumber);
	}

	public void setPhoneReceiverListener(
			PhoneReceiverListener phoneReceiverListener) {
		this.phoneReceiverListener = phoneReceiverListener;
	}

	public interface PhoneReceiverListener {
		/**
		 * 接收listener
		 */
		public void receive(int state, String incomingNumber);
	}
}
