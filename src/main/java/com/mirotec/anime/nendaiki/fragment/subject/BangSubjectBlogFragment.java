/*
 * Shows a subject's blog entries in a list that does not scroll by itself, and opens a user page
 * when a user field in an entry is tapped. The adapter and its click handling are set up in
 * onCreate, and onCreateView then fills it from the inherited mBangSubject and attaches it to the
 * bound RecyclerView.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.activity.BangUserActivity;
import com.mirotec.anime.nendaiki.adapter.SubjectBlogReAdapter;
import com.mirotec.anime.nendaiki.databinding.FragBangSubjectCommentBinding;

public class BangSubjectBlogFragment extends BaseSubjectFragment {
    FragBangSubjectCommentBinding mBinding;
    private SubjectBlogReAdapter mBlogReAdapter;

    public BangSubjectBlogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, before any view exists, so initView can rely on it
        // being non-null even when the view is recreated.
        mBlogReAdapter = new SubjectBlogReAdapter(getContext());
        mBlogReAdapter.setOnItemClickListener(new SubjectBlogReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onUserFiledClick(int userId) {
                // The adapter reports the user id as an int, and it is turned into a String for
                // goBangUserAct.
                BangUserActivity.goBangUserAct(getContext(), String.valueOf(userId));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.frag_bang_subject_comment, container, false);
        initView();
        return mBinding.getRoot();
    }

    private void initView() {
        // Data comes from mBangSubject.getBlog(), so mBangSubject must already be set when the
        // view is created.
        mBlogReAdapter.updateTopicList(mBangSubject.getBlog());
        mBinding.blogReView.setAdapter(mBlogReAdapter);
        // 设置不滚动
        mBinding.blogReView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Called after both the adapter and the layout manager are attached, so the first layout
        // shows the entries just passed to updateTopicList.
        mBlogReAdapter.notifyDataSetChanged();
    }
}
