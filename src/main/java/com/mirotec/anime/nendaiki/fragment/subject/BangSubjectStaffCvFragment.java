/*
 * Shows a subject's staff grouped by job and its characters, and hides either section when its
 * list is null or empty. onCreateView inflates the layout, and initView reads mBangSubject, which
 * must be set through setBangSubject before the view is created. loadStaff turns the staff-to-jobs
 * lists into job-to-staff groups for DetailStaffAdapter, and loadCrt fills DetailCharacterAdapter
 * in list order. Both RecyclerViews get layout managers that refuse vertical scrolling, so neither
 * list scrolls vertically by itself.
 */
package com.mirotec.anime.nendaiki.fragment.subject;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.anime.nendaiki.AppProtocolKt;
import com.mirotec.anime.nendaiki.R;
import com.mirotec.anime.nendaiki.data.model.BangSubject;
import com.mirotec.anime.nendaiki.detail.DetailCharacterAdapter;
import com.mirotec.anime.nendaiki.detail.DetailStaffAdapter;
import com.mirotec.anime.nendaiki.fragment.CharacterDialogFragment;
import com.mirotec.anime.nendaiki.widget.CharacterDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/*
  制作、STAFF 与 CV Fragment
 */
public class BangSubjectStaffCvFragment extends BaseSubjectFragment {

    /**
     * Each adapter is created only when its list has entries, so either field may stay null for
     * the life of the fragment.
     */
    DetailCharacterAdapter mCharacterAdapter;
    DetailStaffAdapter mStaffAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_bang_subject_staff_and_cv, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // A null mBangSubject here throws, because nothing in this class sets it.
        List<BangSubject.StaffBean> staff = mBangSubject.getStaff();
        RecyclerView staffReView = v.findViewById(R.id.staff_re_view);
        View staffLayout = v.findViewById(R.id.staff_layout);
        if (staff == null || staff.isEmpty()) {
            staffLayout.setVisibility(View.GONE);
        } else {
            loadStaff(staffReView, staff);
        }
        List<BangSubject.CrtBean> crt = mBangSubject.getCrt();
        RecyclerView crtRecyclerView = v.findViewById(R.id.crt_re_view);
        View cvLayout = v.findViewById(R.id.cv_layout);
        if (crt == null || crt.isEmpty()) {
            cvLayout.setVisibility(View.GONE);
        } else {
            loadCrt(crtRecyclerView, crt);
        }
    }

    /**
     * Clicking a character opens a dialog that receives the bean under K_CRT_ENTITY. The child
     * fragment manager ties the dialog to this fragment.
     */
    private void loadCrt(RecyclerView recyclerView, List<BangSubject.CrtBean> list) {
        mCharacterAdapter = new DetailCharacterAdapter(getActivity());
        mCharacterAdapter.setOnItemClickListener(new DetailCharacterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BangSubject.CrtBean crtBean) {
                CharacterDialogFragment dialogFragment = new CharacterDialogFragment();
                Bundle extra = new Bundle();
                extra.putSerializable(AppProtocolKt.K_CRT_ENTITY, crtBean);
                dialogFragment.setArguments(extra);
                dialogFragment.show(getChildFragmentManager(), CharacterDialogFragment.F_TAG);
            }
        });

        // Every bean is added before the adapter is attached, and the notifyDataSetChanged call at
        // the end publishes them together.
        for (BangSubject.CrtBean crtBean : list) {
            mCharacterAdapter.addData(crtBean);
        }

        // The anonymous subclass returns false from canScrollVertically, so this RecyclerView
        // never scrolls vertically on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(mCharacterAdapter);
        recyclerView.addItemDecoration(new CharacterDecoration(getActivity()));
        mCharacterAdapter.notifyDataSetChanged();
    }

    private void loadStaff(RecyclerView recyclerView, List<BangSubject.StaffBean> list) {
        // HashMap iteration order is unspecified, so the job groups reach the adapter in no
        // guaranteed order, not in the order they appear in the staff list.
        final Map<String, ArrayList<BangSubject.StaffBean>> map = new HashMap<>(list.size() * 2);
        for (int i = 0; i < list.size(); i++) {    // 将职位与STAFF对应
            final BangSubject.StaffBean staffBean = list.get(i);
            // A bean goes into every group named in its jobs. For example, A with jobs [Director,
            // Script] and B with [Script] give Director → [A] and Script → [A, B]. A job repeated
            // within one bean's list adds that bean twice.
            for (String job : staffBean.getJobs()) {
                if (map.containsKey(job)) {
                    ArrayList<BangSubject.StaffBean> staffBeans = map.get(job);
                    staffBeans.add(staffBean);
                } else {
                    // An empty or null job never becomes a key, so later beans with that job skip
                    // this branch as well and are dropped from it.
                    if (!TextUtils.isEmpty(job)) {
                        ArrayList<BangSubject.StaffBean> staffBeans = new ArrayList<>();
                        staffBeans.add(staffBean);
                        map.put(job, staffBeans);
                    }
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The listener is stored in a field that is initialized when the instance is created, so
        // it is already set when this runs.
        mStaffAdapter = new DetailStaffAdapter(mStaffOnItemClickListener);
        Set<String> jobs = map.keySet();
        for (String job : jobs) {
            ArrayList<BangSubject.StaffBean> staffBeans = map.get(job);
            if (staffBeans == null || staffBeans.isEmpty()) continue;
            mStaffAdapter.addContent(job, map.get(job));
        }
        recyclerView.setAdapter(mStaffAdapter);
        mStaffAdapter.notifyDataSetChanged();
    }


    private DetailStaffAdapter.ItemClickListener mStaffOnItemClickListener = new DetailStaffAdapter.ItemClickListener() {
        @Override
        public void onClick(@NotNull DetailStaffAdapter.Content content) {
        }

        @Override
        public boolean onLongPressed(@NotNull DetailStaffAdapter.Content content) {
            return false;
        }
    };
}
