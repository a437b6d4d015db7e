/*
 * Drives a two-level expandable list of forums (groups) and their teams, tracking which teams are
 * followed. Each group has one child row that embeds a nested list of all of its teams through
 * AttentionChildExpandAdapter. Clicking a team flips its isAttention flag, checkedAll copies that
 * flag to every entry with the same tId across all forums and recomputes each forum's index-0
 * select-all entry, then teamsMap is rebuilt and OnCallBackAttTeam is told. getTeamsMap hands that
 * map, keyed by tId, to the caller.
 */
package com.oblatec.ysty.adapter.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.Teams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item二级手风琴
 * <p/>
 * group(chanel),child(team)
 */

public class AttentionExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    OnCallBackAttTeam onCallBackAttTeam;
    /**
     * Followed teams keyed by tId, so a team listed in several forums appears once. After each
     * click it is rebuilt from scratch and holds only entries past index 0 of each forum.
     */
    private Map<Integer, Teams> teamsMap = new HashMap<>();

    public Map<Integer, Teams> getTeamsMap() {
        return teamsMap;
    }

    /**
     * The given list becomes forumList itself (the initializer on the field runs first and is then
     * replaced), so clear and addAll act on the caller's list. Each forum's teamTotals must be
     * non-null.
     */
    public AttentionExpandableAdapter(Context context, List<Forum> objects, OnCallBackAttTeam onCallBackAttTeam) {
        this.context = context;
        this.forumList = objects;
        this.onCallBackAttTeam = onCallBackAttTeam;
        for (int i = 0; i < objects.size(); i++) {
            for (int j = 0; j < objects.get(i).teamTotals.size(); j++) {
                if (objects.get(i).teamTotals.get(j).isAttention) {
                    teamsMap.put(objects.get(i).teamTotals.get(j).tId, objects.get(i).teamTotals.get(j));
                }
                // A team whose tId was already recorded earlier in the walk is marked followed
                // too: if forum A follows tId 7, a later unfollowed tId 7 in forum B becomes
                // followed, while an unfollowed duplicate met before it stays unfollowed.
                if (teamsMap.containsKey(objects.get(i).teamTotals.get(j).tId) && !objects.get(i).teamTotals.get(j).isAttention) {
                    objects.get(i).teamTotals.get(j).isAttention = true;
                }

            }
        }

    }

    private List<Forum> forumList = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return forumList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every forum shows exactly one child row, which holds the nested list of all its teams,
        // so the child position passed around is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return forumList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, this returns the forum's first team entry.
        return forumList.get(groupPosition).teamTotals.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they stay stable only while the lists keep their order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_header, null);
        }
        ImageView img_logo = (ImageView) convertView.findViewById(R.id.iv_atten_logo);
        TextView tv_groupName = (TextView) convertView.findViewById(R.id.tv_atten_title_parent);
        // The title reads like "name(12)"; teamCount is shown as stored, not counted from
        // teamTotals.
        tv_groupName.setText(forumList.get(groupPosition).groupName + "(" + forumList.get(groupPosition).teamCount + ")");
        ImageView img_drop = (ImageView) convertView.findViewById(R.id.iv_atten_icondrop);
        if (isExpanded) {
            img_drop.setImageResource(R.drawable.ic_menu_dropup);
        } else {
            img_drop.setImageResource(R.drawable.ic_menu_dropdown);
        }
        // The group logo is loaded as a circle, with ic_toolbar_head passed for both fallback
        // drawables.
        ShowImageUtils.showImageViewToCircle(context, R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head, forumList.get(groupPosition).groupLogo, img_logo);

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_atten_child_listview, null);
        }
        CustomListView listView = (CustomListView) convertView.findViewById(R.id.item_child_listview);

        List<Teams> teamsList = forumList.get(groupPosition).teamTotals;

        // A fresh inner adapter is created on every bind over the forum's live teamTotals list, so
        // flag changes made by the listener show once the outer notifyDataSetChanged rebinds this
        // row.
        AttentionChildExpandAdapter adapter = new AttentionChildExpandAdapter(context, teamsList, R.layout.item_attention_child_gray);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // teams is the same object as the list entry, so after the toggle below
                // teams.isAttention already holds the new value, which the branches and checkedAll
                // rely on.
                Teams teams = forumList.get(groupPosition).teamTotals.get(position);

                if (teams.isAttention) {
                    forumList.get(groupPosition).teamTotals.get(position).isAttention = false;
                } else {
                    forumList.get(groupPosition).teamTotals.get(position).isAttention = true;
                }

                /**
                 *如果点击的是“全选”item
                 */
                if (teams.tId < 0) {
                    // A negative tId marks the group's select-all entry; its new flag is pushed
                    // onto every team in this group.
                    if (forumList.get(groupPosition).teamTotals.get(position).isAttention) {
                        for (int i = 0; i < forumList.get(groupPosition).teamTotals.size(); i++) {
                            forumList.get(groupPosition).teamTotals.get(i).isAttention = true;
                            teamsMap.put(teams.tId, forumList.get(groupPosition).teamTotals.get(i));
                        }
                    } else {
                        for (int i = 0; i < forumList.get(groupPosition).teamTotals.size(); i++) {
                            forumList.get(groupPosition).teamTotals.get(i).isAttention = false;
                            if (teamsMap.containsKey(forumList.get(groupPosition).teamTotals.get(i).tId)) {
                                teamsMap.remove(forumList.get(groupPosition).teamTotals.get(i).tId);
                            }
                        }
                    }
                } else {

                    /***
                     * 判断是否有关注，并存储
                     */
                    if (!teamsMap.containsKey(teams.tId) && forumList.get(groupPosition).teamTotals.get(position).isAttention) {
                        // Single team: add it to the map on follow, drop it on unfollow.
                        teamsMap.put(teams.tId, forumList.get(groupPosition).teamTotals.get(position));
                    } else if (teamsMap.containsKey(teams.tId) && !forumList.get(groupPosition).teamTotals.get(position).isAttention) {
                        teamsMap.remove(teams.tId);
                    }
                }
                /**
                 * 判别圈子是否选中所有
                 */
                checkedAll(teams, forumList.get(groupPosition).teamTotals);

                //先清掉map
                teamsMap.clear();
                // The map is rebuilt from all forums, skipping index 0 of each (the select-all
                // slot), so the edits above are superseded and a tId followed in several forums
                // gets one entry.
                for (int i = 0; i < forumList.size(); i++) {
                    for (int j = 0; j < forumList.get(i).teamTotals.size(); j++) {
                        if (j != 0) {
                            if (forumList.get(i).teamTotals.get(j).isAttention) {
                                if (!teamsMap.containsKey(forumList.get(i).teamTotals.get(j).tId)) {
                                    teamsMap.put(forumList.get(i).teamTotals.get(j).tId, forumList.get(i).teamTotals.get(j));
                                }
                            } else {
                                if (teamsMap.containsKey(forumList.get(i).teamTotals.get(j).tId))
                                    teamsMap.remove(forumList.get(i).teamTotals.get(j).tId);
                            }
                        }
                    }
                }
                //回调groupPosition、点击的team
                onCallBackAttTeam.onCallBackTeam(groupPosition, childPosition, position, forumList.get(groupPosition).teamTotals.get(position), forumList.get(groupPosition).teamTotals);

            }
        });
        // The nested list gets its adapter on every bind, so it always shows the current flags of
        // this forum's teams.
        listView.setAdapter(adapter);
        return convertView;
    }


    /**
     * 检测是否全被选中
     *
     * @param teams
     * @param teamsList
     */
    private void checkedAll(Teams teams, List<Teams> teamsList) {

        /**
         * 点击item为“全选”
         */
        if (teams.tId < 0) {
            // Select-all case: for each team in the clicked group, every entry with the same tId
            // in any forum takes the select-all flag, so selecting all in one forum also follows
            // those teams wherever else they appear.
            for (int i = 0; i < teamsList.size(); i++) {
                for (int m = 0; m < forumList.size(); m++) {
                    for (int j = 0; j < forumList.get(m).teamTotals.size(); j++) {
                        if (teamsList.get(i).tId == forumList.get(m).teamTotals.get(j).tId) {
                            forumList.get(m).teamTotals.get(j).isAttention = teams.isAttention;
                        }
                    }

                }
            }
            // Recount each forum: entry 0 is set true only when every entry from index 1 on is
            // followed. For 4 entries with 3 followed, count 3 equals 4 - 1, so entry 0 becomes
            // true; a forum holding only entry 0 gets 0 == 0, also true. Every forum needs an
            // entry at index 0.
            for (int n = 0; n < forumList.size(); n++) {
                int count = 0;
                for (int i = 0; i < forumList.get(n).teamTotals.size(); i++) {
                    if (i != 0) {
                        if (forumList.get(n).teamTotals.get(i).isAttention)
                            count++;
                    }
                }
                if (count == forumList.get(n).teamTotals.size() - 1) {
                    forumList.get(n).teamTotals.get(0).isAttention = true;
                } else {
                    forumList.get(n).teamTotals.get(0).isAttention = false;
                }
            }
        } else {


            // Single-team case: the clicked team's flag is copied to every entry sharing its tId
            // in all forums, so following tId 7 in one forum follows it in each.
            for (int m = 0; m < forumList.size(); m++) {
                for (int j = 0; j < forumList.get(m).teamTotals.size(); j++) {
                    if (forumList.get(m).teamTotals.get(j).tId == teams.tId) {
                        forumList.get(m).teamTotals.get(j).isAttention = teams.isAttention;
                    }
                }

            }
            // Same recount as the select-all branch, so a forum's select-all entry turns on or off
            // as its last team is followed or unfollowed.
            for (int n = 0; n < forumList.size(); n++) {
                int count = 0;
                for (int i = 0; i < forumList.get(n).teamTotals.size(); i++) {
                    if (i != 0) {
                        if (forumList.get(n).teamTotals.get(i).isAttention)
                            count++;
                    }
                }
                if (count == forumList.get(n).teamTotals.size() - 1) {
                    forumList.get(n).teamTotals.get(0).isAttention = true;
                } else {
                    forumList.get(n).teamTotals.get(0).isAttention = false;
                }
            }


        }

        //数据updata
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Empties the shared forum list but leaves teamsMap as it was.
     */
    public void clear() {
        if (forumList != null) {
            forumList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends forums without the tId syncing the constructor does and without touching teamsMap.
     */
    public void addAll(List<Forum> list) {
        forumList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Called after flags and teamsMap are updated, with the group index, the child row index
     * (always 0), the clicked team's index within the group, that team and the group's full list.
     */
    public interface OnCallBackAttTeam {
        void onCallBackTeam(int groupPosition, int childPosition, int clickPosition, Teams checkedTeams, List<Teams> teamsList);
    }


}
