/*
 * Shows four fixed workout categories as rows of a RecyclerView and carries each category's data
 * in a Parcelable. The constructor builds the list once, with titles from string resources. Each
 * row's layout is inflated through its generated binding, and the holder recovers that binding
 * from the root view. On bind, the shared listener and the row's category are set on the binding,
 * and the title view's background comes from the category.
 */
package com.solnotor.lorlalia.scan.contents.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SkillmillExerciseCategoryBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import java.util.ArrayList;

public class SkillmillExerciseCategoriesAdapter extends RecyclerView.Adapter<SkillmillExerciseCategoriesAdapter.CategoryViewHolder>
{
    /**
     * One listener instance is set as the handler of every row.
     */
    private OnCategorySelectedListener listener;
    private LayoutInflater inflater;
    /**
     * The order of this list is the order of the rows, and its size is what getItemCount reports.
     */
    private ArrayList<Category> categories;

    public SkillmillExerciseCategoriesAdapter(Context context, OnCategorySelectedListener listener)
    {
        this.listener = listener;
        // The initial capacity of 4 matches the four entries added below.
        this.categories = new ArrayList<>(4);

        // The inflater is created once and reused for each view holder.
        inflater = LayoutInflater.from(context);

        // Each entry takes an internal name, a localized title, a resource later passed to
        // setBackgroundResource, and a highlight resource that is kept and parceled.
        categories.add(new Category("StaminaWorkout", context.getString(R.string.routine_category_stamina_title), 2131230865, 2131230866));
        categories.add(new Category("SpeedWorkout", context.getString(R.string.routine_category_speed_title), 2131230863, 2131230864));
        categories.add(new Category("PowerWorkout", context.getString(R.string.routine_category_power_title), 2131230856, 2131230857));
        categories.add(new Category("DrillsWorkout", context.getString(R.string.routine_category_drills_title), 2131230839, 2131230840));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position)
    {
        Category category = categories.get(position);
        // Holders are recycled, so the handler and category are set again on every bind; otherwise
        // a row could keep the category of an earlier position.
        CategoryViewHolder.getBinding(holder).setHandler(listener);
        CategoryViewHolder.getBinding(holder).setCategory(category);
        // The background is applied directly to the title view rather than through a binding
        // variable.
        CategoryViewHolder.getBinding(holder).titleView.setBackgroundResource(category.backgroundRes);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; the holder then gets
        // the binding again from the root view.
        return new CategoryViewHolder(SkillmillExerciseCategoryBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    public interface OnCategorySelectedListener
    {
        void onCategorySelected(Category category);
    }

    protected static class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        private SkillmillExerciseCategoryBinding binding;

        public CategoryViewHolder(View v)
        {
            super(v);
            // The binding is looked up from the root view instead of being passed in, so the
            // constructor needs only a View.
            binding = DataBindingUtil.bind(v);
        }

        static SkillmillExerciseCategoryBinding getBinding(CategoryViewHolder holder)
        {
            return holder.binding;
        }
    }

    /**
     * Being Parcelable, a category can be put into an Intent or Bundle when it is handed on after
     * selection.
     */
    public static class Category implements Parcelable
    {
        public String name;
        public String title;
        public int backgroundRes;
        public int highlightRes;

        public Category(String name, String title, int backgroundRes, int highlightRes)
        {
            this.name = name;
            this.title = title;
            this.backgroundRes = backgroundRes;
            this.highlightRes = highlightRes;
        }

        @Override
        public int describeContents()
        {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The write order is name, title, backgroundRes, highlightRes, and the Parcel
            // constructor must read in exactly this order.
            dest.writeString(this.name);
            dest.writeString(this.title);
            dest.writeInt(this.backgroundRes);
            dest.writeInt(this.highlightRes);
        }

        protected Category(Parcel in)
        {
            // The reads mirror writeToParcel field for field; reordering either side would put
            // values into the wrong fields.
            this.name = in.readString();
            this.title = in.readString();
            this.backgroundRes = in.readInt();
            this.highlightRes = in.readInt();
        }

        /**
         * Android finds CREATOR by that exact name when it rebuilds categories from a parcel.
         */
        public static final Creator<Category> CREATOR = new Creator<Category>()
        {
            @Override
            public Category createFromParcel(Parcel source)
            {
                return new Category(source);
            }

            @Override
            public Category[] newArray(int size)
            {
                return new Category[size];
            }
        };
    }
}
