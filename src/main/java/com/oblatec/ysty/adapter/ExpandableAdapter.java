/*
 * Lists forum groups in an expandable list in which each group's single child row is a grid of
 * that group's teams. getGroupView shows the group name with its team count in parentheses, and an
 * arrow that matches the expanded state. getChildView builds a ChildExpandAdapter over the group's
 * teamTotals and opens TeamCommentsActivity for the tapped team. clear and addAll change the
 * shared forumList in place and then refresh the list.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.widget.list.CustomGridView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.forum.TeamCommentsActivity;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The constructor stores the caller's list itself, so clear and addAll also change the
     * caller's list.
     */
    private List<Forum> forumList = new ArrayList<>();
    Context context;

    public ExpandableAdapter(Context context, List<Forum> forumList) {
        this.context = context;
        this.forumList = forumList;
    }

    @Override
    public int getGroupCount() {
        return forumList.size();
    }

    /**
     * Every group has exactly one child, the grid, however many teams it holds. getChild with
     * child index 0 therefore returns the group's first team.
     */
    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return forumList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return forumList.get(i).teamTotals.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
        if (groupView == null) {
            groupView = LayoutInflater.from(context).inflate(R.layout.item_forum_header, null);
        }
        TextView title = (TextView) groupView.findViewById(R.id.tv_title_parent);
        // For example, groupName East with teamCount 15 shows as East(15).
        title.setText(forumList.get(groupPosition).groupName + "(" + forumList.get(groupPosition).teamCount + ")");
        ImageView parentImageView = (ImageView) groupView.findViewById(R.id.iv_img_parent_left);
        if (isExpanded) {
            parentImageView.setImageResource(R.mipmap.channel_expandablelistview_top_icon);
        } else {
            parentImageView.setImageResource(R.mipmap.channel_expandablelistview_bottom_icon);
        }

        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
        if (childView == null) {
            childView = LayoutInflater.from(context).inflate(R.layout.item_forum_child_gridview, null);
        }
        CustomGridView gridView = (CustomGridView) childView.findViewById(R.id.channel_item_child_gridView);
        List<Teams> teams = forumList.get(groupPosition).teamTotals;
        // An empty team list clears the grid's adapter and click handler.
        if (teams.size() > 0) {
            // A new child adapter is created on every call, so the grid always reflects the
            // current teamTotals even when the child view is reused.
            ChildExpandAdapter childAdapter = new ChildExpandAdapter(context,teams, R.layout.item_forum_child);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The team is looked up again from forumList when the tap happens. It is sent
                    // both as a Serializable team object and, under teamId, as its tId.
                    bundle.putSerializable("team", forumList.get(groupPosition).teamTotals.get(position));
                    intent.putExtras(bundle);
                    intent.putExtra("teamId",forumList.get(groupPosition).teamTotals.get(position).tId);
                    intent.setClass(context, TeamCommentsActivity.class);
                    context.startActivity(intent);
                }
            });
            gridView.setAdapter(childAdapter);
        } else {
            gridView.setOnItemClickListener(null);
            gridView.setAdapter(null);
        }
        return childView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Empties the list in place and refreshes the view. When forumList is null, nothing happens.
     */
    public void clear() {
        if (forumList != null) {
            forumList.clear();
            notifyDataSetChanged();
        }
    }
    public void addAll(List<Forum> list) {
        forumList.addAll(list);
        notifyDataSetChanged();
    }
}
