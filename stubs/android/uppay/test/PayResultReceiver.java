// Stand-in for the UnionPay plugin's result receiver, which can't be had here.
// It takes the plugin's "com.unionpay.uppay.payResult" broadcast and shows the result it carries.
package uppay.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Toasts the pay_result extra when the broadcast carries one.
 */
public class PayResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String result = intent.getStringExtra("pay_result");
		if (result != null) {
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	}
}
