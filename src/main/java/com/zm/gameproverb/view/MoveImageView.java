/*
 * An ImageView that plays a looping frame animation from the game_gold_scale array and can be
 * moved to absolute coordinates. The animation is built while the view is constructed. start plays
 * it, while stop releases it and drops the reference. setMPointF moves the view by setting its x
 * and y.
 */
package com.zm.gameproverb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;

import androidx.annotation.ArrayRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.zm.common.util.Utils;
import com.zm.gameproverb.R;

import core.common.anim.frame.FrameAnimationUtils;

public class MoveImageView extends AppCompatImageView {
    
    /**
     * Field initializers run after super(context), so getContext() is already set when the
     * animation is built here.
     */
    private FrameAnimationUtils frameAnimation=getFrameAnimationUtilsConfig();
    
    public MoveImageView(Context context) {
        super(context);
    }
    
    //根据id获取资源
    public static int[] getResourceIds(Context context, @ArrayRes int resId) {
        if (Utils.INSTANCE.isEmpty(context)){
            return null;
        }
        // Each entry's resource id is read, with -1 for entries that are not resources; recycle
        // comes only after all reads, as the array must not be used once recycled.
        TypedArray ta = context.getResources().obtainTypedArray(resId);
        int len = ta.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return resIds;
    }
    
    private FrameAnimationUtils getFrameAnimationUtilsConfig() {
        FrameAnimationUtils.Builder
                builder=new FrameAnimationUtils.Builder();
        builder.setImageView(this);
        builder.setFrameResources(getResourceIds(getContext(),R.array.game_gold_scale));
        // 20 ms per frame gives 50 frames per second.
        builder.setFrameDuration(20);
        builder.setRepeatCount(-1);
        return builder.build();
    }
    
    public void start(){
        if (!Utils.INSTANCE.isEmpty(frameAnimation)) {
            frameAnimation.play();
        }
    }
    
    public void stop(){
        if (!Utils.INSTANCE.isEmpty(frameAnimation)) {
            frameAnimation.release();
            // After this the view holds no animation object.
            frameAnimation=null;
        }
    }
    /**
     * view移动
     */
    public void setMPointF(PointF pointF) {
        // setX and setY adjust translation so the view's visual position matches the point without
        // changing its layout bounds.
        setX(pointF.x);
        setY(pointF.y);
        
    }
}
