/*
 * Fragment that shows the message template tags as a plain list and sends a tapped tag to its
 * presenter. The presenter is bound only from onStart to onStop, and the view binding lives only
 * from populateView to onDestroyView. populateList returns early when the binding is gone, so a
 * list that arrives late is dropped.
 */
package com.melrerix.videosuite.ui.messagetemplatetags.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.messagetemplatetags.model.MessageTemplateTag;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.FragmentMessageTemplateTagsListBinding;
import com.melrerix.videosuite.databinding.ItemSimpleListBinding;
import com.melrerix.videosuite.ui.messagetemplatetags.presenter.IMessageTemplateTagList;
import com.melrerix.videosuite.ui.messagetemplatetags.presenter.MessageTemplateTagListPresenter;

import java.util.ArrayList;

/**
 * List of the tags that can be put into a message template; a tap returns the tag's code to the
 * launching screen.
 */
public class MessageTemplateTagListFragment extends BaseFragment implements IMessageTemplateTagList.View {

    private FragmentMessageTemplateTagsListBinding mBinding;
    private IMessageTemplateTagList.Presenter mPresenter;

    /**
     * Takes no arguments; the tag list comes from the presenter.
     */
    public static MessageTemplateTagListFragment newInstance() {
        Bundle args = new Bundle();
        MessageTemplateTagListFragment fragment = new MessageTemplateTagListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_template_tags_list;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new MessageTemplateTagListPresenter();
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mBinding = FragmentMessageTemplateTagsListBinding.bind(layoutView);
        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding loads the tags and hands them to populateList.
        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        // Unbound before super.onStop, so the presenter no longer calls into a stopping fragment.
        mPresenter.unbindView();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Released because the fragment can outlive its view; populateList checks for null.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void populateList(ArrayList<MessageTemplateTag> useList) {
        if (mBinding == null) return;

        // A null list shows as an empty one. A new adapter is built on each call, so the rows
        // match the latest list given.
        mBinding.list.setAdapter(new TagsAdapter(useList != null ? useList : new ArrayList<>()));
        // The tag is read from the adapter at the tapped position, so the presenter gets the same
        // object that row shows.
        mBinding.list.setOnItemClickListener((parent, view, position, id) ->
                mPresenter.onTagSelected((MessageTemplateTag) parent.getItemAtPosition(position)));
    }

    /**
     * One text row per tag, showing its name.
     */
    private class TagsAdapter extends ArrayAdapter<MessageTemplateTag> {

        TagsAdapter(ArrayList<MessageTemplateTag> tags) {
            // Layout id 0 is passed because getView inflates its own row; requireContext throws if
            // the fragment is not attached.
            super(requireContext(), 0, tags);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is bound again instead of inflating a new one.
            ItemSimpleListBinding row = convertView == null
                    ? ItemSimpleListBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                    : ItemSimpleListBinding.bind(convertView);

            MessageTemplateTag tag = getItem(position);
            // A null entry shows an empty row.
            row.text1.setText(tag != null ? tag.getName() : "");

            return row.getRoot();
        }
    }
}
