// Stand-in for the legacy AdMob SDK's banner view: no ad is fetched. It keeps its size, ad code and
// request, and draws a plain banner-sized placeholder in its middle, where the ad would show.
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
    public final AdSize size;
    public final String adUnitId;
    public AdRequest request;
    private final Paint paint = new Paint();

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.size = size;
        this.adUnitId = adUnitId;
        paint.setColor(Color.rgb(255, 200, 0));
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float w = size.getWidth() * density, h = size.getHeight() * density;
        // At density 2, a BANNER placeholder is 640 by 100 px, and halving the leftover space
        // centres it in the view.
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawRect(left, top, left + w, top + h, paint);
    }
}
