/*
 * Shows the template sources in a ListView backed by TemplateSourceAdapter and passes a tapped
 * source to MessageTemplateSourceListPresenter. The list is filled once in populateView, after
 * ButterKnife binds the list view, using the sources the presenter returns at that moment. The
 * bindings are released in onDestroy. The screen sets its own title resource and a back arrow as
 * the home indicator.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.messagetemplateseditor.model.MessageTemplateSource;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.messagetemplateeditor.adapter.TemplateSourceAdapter;
import com.melrerix.videosuite.ui.messagetemplateeditor.presenter.IMessageTemplateSourceList;
import com.melrerix.videosuite.ui.messagetemplateeditor.presenter.MessageTemplateSourceListPresenter;

import java.util.ArrayList;

public class MessageTemplateSourceListFragment extends BaseFragment implements IMessageTemplateSourceList.View {


    @BindView(android.R.id.list)
    ListView mListView;

    private Unbinder mButterKnife;
    /**
     * Must be created by initPresenters before populateView runs, because initList calls it.
     */
    private IMessageTemplateSourceList.Presenter mPresenter;

    public static MessageTemplateSourceListFragment newInstance() {
        Bundle args = new Bundle();
        MessageTemplateSourceListFragment fragment = new MessageTemplateSourceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_template_source;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_template_source_list;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new MessageTemplateSourceListPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // Binding comes first because initList uses mListView, which is null until bound.
        mButterKnife = ButterKnife.bind(MessageTemplateSourceListFragment.this, layoutView);
        initList();

        return layoutView;
    }

    @Override
    public void onDestroy() {
        // Clears the bound list view; the Unbinder throws if this runs twice.
        mButterKnife.unbind();
        super.onDestroy();
    }

    private void initList() {

        // Read once per view creation; the adapter shows this list as returned at that time.
        ArrayList<MessageTemplateSource> sourcesList = mPresenter.getSourcesList();
        TemplateSourceAdapter sourcesListAdapter = new TemplateSourceAdapter(getActivity(), sourcesList,
                new TemplateSourceAdapter.Callbacks() {
                    @Override
                    public void onItemSelected(MessageTemplateSource item) {
                        // Taps go to the presenter unchanged, which stores the id and posts the
                        // editor event.
                        mPresenter.onSourceSelected(item);
                    }
                });

        mListView.setAdapter(sourcesListAdapter);
    }
}
