/*
 * Shows one row per Teacher. Each row holds the name and introduction text and a photo that Glide
 * loads from the teacher's logo address. Glide crops the photo to a circle and shows a
 * theme-dependent placeholder until the image arrives.
 */
package com.nd.android.lesson.course.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Teacher;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The teachers tab: each teacher with round photo, name and introduction.
 */
public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherHolder> {

    private final Context context;
    private final List<Teacher> teachers;

    public TeacherAdapter(Context context, List<Teacher> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    @Override
    public TeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherHolder(LayoutInflater.from(context).inflate(R.layout.list_item_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(TeacherHolder holder, int position) {
        Teacher teacher = teachers.get(position);
        holder.nameText.setText(teacher.getName());
        holder.introText.setText(teacher.getIntroduce());
        // The placeholder id is taken from the current theme attribute, so it follows night mode.
        // DiskCacheStrategy.ALL keeps both the downloaded image and the circle-cropped result on
        // disk, so reused rows load faster.
        Glide.with(context).load(teacher.getLogo())
                .placeholder(NightModeHelper.getAttrResourceId(R.attr.ic_teacher_header))
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * Finds the three row views once, when the row is created, so binding only sets their content.
     */
    static class TeacherHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nameText;
        final TextView introText;

        TeacherHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_teacher_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            introText = (TextView) itemView.findViewById(R.id.tv_teacher_intro);
        }
    }
}
