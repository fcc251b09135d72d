/*
 * Shows the VideoFormType entries in a ListView backed by TemplateTypeAdapter and passes a tapped
 * type to MessageTemplateTypeListPresenter. The list is filled once in populateView, after
 * ButterKnife binds the list view. The bindings are released in onDestroy. The screen sets its own
 * title resource and a back arrow as the home indicator.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.messagetemplateeditor.adapter.TemplateTypeAdapter;
import com.melrerix.videosuite.ui.messagetemplateeditor.presenter.IMessageTemplateTypeList;
import com.melrerix.videosuite.ui.messagetemplateeditor.presenter.MessageTemplateTypeListPresenter;

import java.util.ArrayList;

public class MessageTemplateTypeListFragment extends BaseFragment implements IMessageTemplateTypeList.View {

    @BindView(android.R.id.list)
    ListView mListView;

    private Unbinder mButterKnife;
    /**
     * Must be created by initPresenters before populateView, since initList reads the types from
     * it.
     */
    private IMessageTemplateTypeList.Presenter mPresenter;

    public static MessageTemplateTypeListFragment newInstance() {
        Bundle args = new Bundle();
        MessageTemplateTypeListFragment fragment = new MessageTemplateTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_video_type;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_template_type_list;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new MessageTemplateTypeListPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // Binding must precede initList, which sets the adapter on mListView.
        mButterKnife = ButterKnife.bind(MessageTemplateTypeListFragment.this, layoutView);
        initList();

        return layoutView;
    }

    @Override
    public void onDestroy() {
        // Clears the bound list view; the Unbinder throws if called twice.
        mButterKnife.unbind();
        super.onDestroy();
    }

    private void initList() {

        // Fetched once per view creation; later data changes show only when the view is rebuilt.
        ArrayList<VideoFormType> videoFormTypes = mPresenter.getTypesList();
        // The lambda implements TemplateTypeAdapter.Callbacks, giving a tapped type to the
        // presenter, which saves its id and posts the source-list event.
        TemplateTypeAdapter videoFormTypeListAdapter = new TemplateTypeAdapter(getActivity(), videoFormTypes,
                item -> mPresenter.onTypeSelected(item));

        mListView.setAdapter(videoFormTypeListAdapter);
    }
}
