// Stand-in for the cocos2d-x engine's activity: no engine, renderer or game runs here. It keeps the
// activity as the context that getContext() returns, and a plain placeholder holds the game surface's place.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        View gameSurface = new View(this);
        gameSurface.setBackgroundColor(Color.DKGRAY);
        setContentView(gameSurface);
    }
}
