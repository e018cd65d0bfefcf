/*
 * Binds one insurance photo or video slot. With no URL it shows the tip, hides the delete icon and
 * loads an empty path into the picture. With a URL it hides the tip and loads a center-cropped,
 * rounded picture. It shows the play icon for type 2 and the delete icon when the item is
 * removable.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.InsuredImageEntity;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import app.glide.RoundedCornersTransformation;

public class InsuredImageHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, InsuredImageEntity> {
    private final ImageView photo_iv;
    private final ImageView play_iv;
    private final ImageView del_iv;
    private final Context context;
    private final TextView tip_tv;

    public InsuredImageHolder(@NonNull View itemView) {
        super(itemView);
        context   = itemView.getContext();
        photo_iv  = itemView.findViewById(R.id.photo_iv);
        play_iv   = itemView.findViewById(R.id.play_iv);
        tip_tv    = itemView.findViewById(R.id.tip_tv);
        del_iv    = itemView.findViewById(R.id.del_iv);
    }
    @Override
    public void onBind(InsuredImageEntity data) {
        super.onBind(data);
        if (data == null) {return;}
        String picUrl = data.getUrl();
        if (TextUtils.isEmpty(picUrl)) {
            tip_tv.setVisibility(View.VISIBLE);
            del_iv.setVisibility(View.GONE);
            // Loading "" with the same transforms starts a new Glide request on photo_iv, which
            // replaces any earlier request for that view when this holder is bound to an empty
            // slot.
            Glide.with(context)
                    .load("")
                    .transform(new CenterCrop(context)
                            ,new RoundedCornersTransformation(context,6))
                    .into(photo_iv);
        } else {
            tip_tv.setVisibility(View.GONE);
            int type = data.getType();
            // Type 2 marks a video. Its cover loads from the raw URL with RESULT disk caching into
            // a GlideDrawableImageViewTarget, while other types load the formatted URL straight
            // into the view.
            if (type == 2) {
                play_iv.setVisibility(View.VISIBLE);
                 //视频封面
                Glide.with(context)
                        .load(picUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(new CenterCrop(context)
                                ,new RoundedCornersTransformation(context,6))
                        .into(new GlideDrawableImageViewTarget(photo_iv));
            } else {
                play_iv.setVisibility(View.GONE);
                Glide.with(context)
                        .load(UrlFormatUtil.formatUrl(picUrl))
                        .transform(new CenterCrop(context)
                                ,new RoundedCornersTransformation(context,6))
                        .into(photo_iv);
            }
            // Removability only matters once a picture exists; the empty branch above always hides
            // the delete icon.
            if (data.isRemove()) {
                del_iv.setVisibility(View.VISIBLE);
            } else {
                del_iv.setVisibility(View.GONE);
            }

        }

    }
}
