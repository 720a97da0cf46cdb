/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.BlurTask (a blurred copy of the screen behind the survey: drawn, then scaled down and up), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;

class BlurTask extends AsyncTask<Void, Void, Bitmap> {
    interface BlurTaskCallback {
        void onBlurFinish(Bitmap blurredBitmap);
    }

    private final BlurTaskCallback callback;
    private Bitmap screen;

    BlurTask(View view, BlurTaskCallback callback, float radius, int delay) {
        this.callback = callback;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(screen));
        }
    }

    @Override
    protected Bitmap doInBackground(Void... nothing) {
        if (screen == null) return null;
        Bitmap small = Bitmap.createScaledBitmap(screen, Math.max(1, screen.getWidth() / 8), Math.max(1, screen.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, screen.getWidth(), screen.getHeight(), true);
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        callback.onBlurFinish(blurred);
    }
}
