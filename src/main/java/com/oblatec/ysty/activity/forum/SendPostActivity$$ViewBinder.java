/*
 * Binds SendPostActivity's views by resource id into the activity's fields, and sends clicks on
 * the forum chooser row and the plate label to onViewClicked. unbind clears the same six fields.
 */
package com.oblatec.ysty.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class SendPostActivity$$ViewBinder<T extends SendPostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup passes a description naming the field, and ButterKnife uses it in
        // the error it raises when the id is absent from the layout. castView then checks the
        // declared widget type.
        target.etReleaseTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_release_title, "field 'etReleaseTitle'"), R.id.et_release_title, "field 'etReleaseTitle'");
        target.etReleaseContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_release_content, "field 'etReleaseContent'"), R.id.et_release_content, "field 'etReleaseContent'");
        target.gvPhotos = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'"), R.id.gv_photos, "field 'gvPhotos'");
        // One lookup here serves both the field and the click handler, so the description names
        // both of them.
        View view = (View) finder.findRequiredView(source, R.id.llChooseForum, "field 'llChooseForum' and method 'onViewClicked'");
        target.llChooseForum = (LinearLayout) finder.castView(view, R.id.llChooseForum, "field 'llChooseForum'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so fast taps do
        // not open ChooseForumActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTeamLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivTeamLogo, "field 'ivTeamLogo'"), R.id.ivTeamLogo, "field 'ivTeamLogo'");
        // The local view is reused for tvPlate, which gets the same forwarding click listener as
        // llChooseForum.
        view = (View) finder.findRequiredView(source, R.id.tvPlate, "field 'tvPlate' and method 'onViewClicked'");
        target.tvPlate = (TextView) finder.castView(view, R.id.tvPlate, "field 'tvPlate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the destroyed views be collected; none of them may be used after
        // unbind.
        target.etReleaseTitle = null;
        target.etReleaseContent = null;
        target.gvPhotos = null;
        target.llChooseForum = null;
        target.ivTeamLogo = null;
        target.tvPlate = null;
    }
}
