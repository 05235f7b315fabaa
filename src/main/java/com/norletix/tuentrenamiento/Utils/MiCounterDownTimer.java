/*
 * Counts down and writes the remaining time as mm:ss into the given TextView on each tick. On
 * finishing, it shows 00:00 and vibrates for 500 ms through the context's vibrator service.
 */
package com.norletix.tuentrenamiento.Utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MiCounterDownTimer extends CountDownTimer {

    private TextView mTextView;
    private boolean isCanceled;
    private Context mContexto;

    public MiCounterDownTimer(long millisInFuture, long countDownInterval, Context contexto, TextView textView) {
        super(millisInFuture, countDownInterval);
        mContexto = contexto;
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (isCanceled) {
            // The countdown timer was canceled, so don't try to update the UI.
            cancel();
        } else {
            NumberFormat f = new DecimalFormat("00");
            // Example: 125500 ms gives 125500 / 60000 = 2 minutes and 125500 % 60000 / 1000 = 5
            // seconds, shown as "02:05". Minutes are not capped, so 100 minutes prints as "100".
            long minutos = (millisUntilFinished / 60000);
            long segundos = (millisUntilFinished % 60000 / 1000);


            mTextView.setText(f.format(minutos) + ":" + f.format(segundos));
        }
    }


    @Override
    public void onFinish() {
        mTextView.setText("00:00");
        ((Vibrator) mContexto.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
    }
}
