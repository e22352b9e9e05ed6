/*
 * Shows one character of a subject in a title-less dialog, with its first voice actor below it.
 * onCreate takes the CrtBean from the arguments, and onCreateView fills the character section and
 * then the voice actor section. The character image is fetched normally only when picture loading
 * is allowed; otherwise it comes from the Glide cache alone. The voice actor section is hidden
 * when there is no usable first actor.
 */
package com.mirotec.anime.nendaiki.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.GlideApp;
import com.mirotec.anime.nendaiki.widget.GlideStore;

import java.util.List;

/**
 * Subject中角色详情展示
 */
public class CharacterDialogFragment extends DialogFragment {

    private static final String TAG = "rustAppCrtDialogFrag";
    public static final String F_TAG = "f_tag_CharacterDialogFragment";
    /**
     * Read once in onCreate and used by both section loaders.
     */
    private BangSubject.CrtBean mCrt;

    public CharacterDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // The dialog must be shown with a CrtBean under K_CRT_ENTITY. Otherwise mCrt stays
            // null and loadCrt and loadCV throw.
            mCrt = (BangSubject.CrtBean) arguments.get(AppProtocolKt.K_CRT_ENTITY);
        }
        Log.d(TAG, "Input " + mCrt);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  // 隐藏标题栏
        View v = inflater.inflate(R.layout.frag_character, container, false);
        View crtLayout = v.findViewById(R.id.crt_layout);
        View cvLayout = v.findViewById(R.id.cv_layout);
        loadCrt(crtLayout);
        loadCV(cvLayout);
        return v;
    }

    private void loadCV(View cvLayout) {
        final List<BangSubject.CrtBean.ActorsBean> actors = mCrt.getActors();
        // The checks run in order, so get(0) is reached only on a non-empty list; only the first
        // actor is shown and any others are ignored.
        if (null == actors || actors.isEmpty() || null == actors.get(0)) {
            cvLayout.setVisibility(View.GONE);
            return;
        }
        final BangSubject.CrtBean.ActorsBean actorsBean = actors.get(0);
        ImageView iv = cvLayout.findViewById(R.id.title_iv);
        TextView tv0 = cvLayout.findViewById(R.id.c_tv2);
        tv0.setText(actorsBean.getName());
        BangSubject.CrtBean.ActorsBean.ActorImagesBean images = actorsBean.getImages();
        if (null != images) {
            GlideStore.glideLoadPic(this, images.getMedium(), R.drawable.ic_loading_dots_24, iv);
        } else {
            // With no images the ImageView keeps whatever the layout gives it.
            Log.e(TAG, "cv images is NULL");
        }
    }

    private void loadCrt(View crtLayout) {
        ImageView iv = crtLayout.findViewById(R.id.title_iv);
        TextView tv = crtLayout.findViewById(R.id.c_tv1);
        TextView tv2 = crtLayout.findViewById(R.id.c_tv2);
        TextView tv3 = crtLayout.findViewById(R.id.c_tv3);
        tv.setText(mCrt.getName());
        if (TextUtils.isEmpty(mCrt.getName_cn())) {
            // The Chinese name row is hidden when empty, yet its text is still set on the next
            // line.
            tv2.setVisibility(View.GONE);
        }
        tv2.setText(mCrt.getName_cn());
        tv3.setText(mCrt.getRole_name());

        if (null != mCrt.getImages()) {
            if (ContextUtils.INSTANCE.canLoadPic()) {  // 是否可以加载图片
                // Normal load from the network, caching the picture on disk in every form Glide
                // keeps.
                GlideApp.with(this).load(mCrt.getImages().getMedium()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_loading_dots).into(iv);
            } else {
                // Cache-only mode, so a picture that is not cached yet is not fetched.
                GlideApp.with(this).load(mCrt.getImages().getMedium()).onlyRetrieveFromCache(true).placeholder(R.drawable.ic_loading_dots).into(iv);
            }
        } else {
            Log.e(TAG, "images is NULL");
        }
    }

}
