package payment;

import android.content.DialogInterface;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** OK on a payment status dialog: back to the dashboard, as the gateway panels' OK does. */
public class PaymentStatusOkListener implements DialogInterface.OnClickListener {
    private final PaymeroUserDetailsActivity activity;

    public PaymentStatusOkListener(PaymeroUserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRushApcopayOk(null);
    }
}
