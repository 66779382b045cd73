package fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.WorkDTO;
import com.cyrato.ammeter.ui.adpter.ApWorkList;

import ammeter.enums.WorkListStatus;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.components.FBaseRefreshRv;

/**
 * Work-order list of AWorkList. The whole list is loaded once per refresh and filtered by status locally; a row opens
 * AWorkListDealWith.
 */
public class WorkListFragment extends FBaseRefreshRv<ApWorkList, ApWorkList.VhWorkList, WorkDTO> {

    /**
     * Must be set before the first load; newInstance sets it.
     */
    private WorkListStatus filter;
    private ApWorkList adapter;
    /**
     * Unfiltered result of the last load, kept so that changing the filter needs no new request.
     */
    private List<WorkDTO> allWorks;

    public static WorkListFragment newInstance(WorkListStatus filter) {
        WorkListFragment f = new WorkListFragment();
        f.filter = filter;
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        f.setArguments(args);
        return f;
    }

    /**
     * Before the first load this triggers a refresh. After it, the cached list is filtered again
     * locally.
     */
    public void applyFilter(WorkListStatus filter) {
        this.filter = filter;

        if (allWorks == null) {
            refresh();
        } else {
            adapter.setData(filterByStatus(allWorks, filter));
        }
    }

    @Override
    protected Observable<List<WorkDTO>> getApi(int page) {
        return AmmeterApi.currentInstance().queryWorkList()
                .map(r -> {
                    // The full list is cached before filtering, so applyFilter can later apply a
                    // different status.
                    allWorks = r;
                    return filterByStatus(r, this.filter);
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fragment the system recreates gets its filter back from the arguments.
        if (filter == null && getArguments() != null) filter = (WorkListStatus) getArguments().getSerializable("filter");
        super.onViewCreated(view, savedInstanceState);
        mP2rlLoader.mode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override
    protected ApWorkList getAdapter(RecyclerView rv) {
        adapter = new ApWorkList(getActivity(), rv);
        return adapter;
    }

    /**
     * ALL returns the source list itself, not a copy. Other filters keep only items whose status
     * equals filter.code.
     */
    private List<WorkDTO> filterByStatus(List<WorkDTO> source, WorkListStatus filter) {
        if (filter == WorkListStatus.ALL) {
            return source;
        }
        List<WorkDTO> list = new ArrayList<>();
        for (WorkDTO item : source) {
            if (item.getStatus() == filter.code) {
                list.add(item);
            }
        }
        return list;
    }
}
