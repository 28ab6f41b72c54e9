/*
 * Binds 21 variables of an exercise detail layout to its views. Each setter stores its value,
 * marks one dirty bit and schedules a rebind. executeBindings then reads the marked variables,
 * derives visibilities and click wiring, and pushes them into the views. Most container
 * visibilities combine several flags, so one setter can refresh many views. Setters and
 * executeBindings share state only through mDirtyFlags, guarded by the instance lock. One included
 * binding gets the title, is rebound at the end of every pass, and is counted by
 * hasPendingBindings and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.sdk.android.core.widget.BezelImageView;
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView;
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton;
import com.solnotor.lorlalia.sdk.android.core.widget.TablePropertyExercise;
import com.solnotor.lorlalia.support.ViewBindings;
import com.solnotor.lorlalia.widget.ChartSelectorWidget;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ExerciseDetailBinding2 extends PhysicalActivityBinding {
    /**
     * Sized for the 34 binding slots the layout maps; the static block registers one include in
     * it.
     */
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(34);
    /**
     * Maps view ids to slots 23 to 33, for views found by id instead of by binding tag.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Created lazily the first time a non-null listener is bound, then reused on later passes
     * instead of allocating again.
     */
    private ClickDelegate mClickListenerPlayImageAndroidViewViewOnClickListener;
    /**
     * Bits 0x2 to 0x200000 each belong to one setter, and 0x400000 means everything is stale; the
     * field is read, set and cleared only inside synchronized (this).
     */
    private long mDirtyFlags;
    /**
     * Views with binding tags but no field in the base class; each suffix is the slot index the
     * view is taken from.
     */
    private final RelativeLayout mboundView0;
    private final LorlaLiaTextView mboundView1;
    private final LorlaLiaTextView mboundView16;
    private final LorlaLiaTextView mboundView2;
    private final RelativeLayout mboundView21;
    private final ProgressBar mboundView5;
    private final RelativeLayout mboundView7;

    // Forwards clicks to the wrapped listener; wrapping null yields null.
    public static class ClickDelegate implements View.OnClickListener {
        /**
         * onClick dereferences this, so the delegate only reaches views after wrapListener stored
         * a non-null listener; a null wrap returns null, and views then get no delegate.
         */
        private View.OnClickListener value;

        /**
         * Retargets the shared instance, so views still holding it from an earlier pass forward to
         * the new listener.
         */
        public ClickDelegate wrapListener(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        // Slot 17 hosts one included layout, workout_club_selection; its binding occupies slot 22,
        // the ToggleSelectionBinding passed to the base constructor.
        INCLUDES.setIncludes(17, new String[]{"workout_club_selection"}, new int[]{22}, new int[]{R.layout.workout_club_selection});
        // These views have ids but no bound expressions, so mapBindings locates them by id.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.scroll_view, 23);
        VIEWS_WITH_IDS.put(R.id.player_video, 24);
        VIEWS_WITH_IDS.put(R.id.video_progress, 25);
        VIEWS_WITH_IDS.put(R.id.done_marker, 26);
        VIEWS_WITH_IDS.put(R.id.notes_title, 27);
        VIEWS_WITH_IDS.put(R.id.properties_table_layout, 28);
        VIEWS_WITH_IDS.put(R.id.charts, 29);
        VIEWS_WITH_IDS.put(R.id.buttonRate, 30);
        VIEWS_WITH_IDS.put(R.id.next_exercise_image, 31);
        VIEWS_WITH_IDS.put(R.id.next_exercise_name, 32);
        VIEWS_WITH_IDS.put(R.id.next_exercise_description, 33);
    }

    // Dirty-flag bits above 0x400000 record which branch each derived expression took.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A setter running during this pass then re-marks its
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each variable is read once into a local; a later change is covered by the re-marked
        // dirty bit.
        Boolean showProgress = this.mShowProgress;
        String caption = this.mCaption;
        Boolean showChart = this.mShowChart;
        View.OnClickListener onClickListener = this.mOnClickListener;
        Boolean showRunning = this.mShowRunning;
        Boolean enabled = this.mEnabled;
        String title = this.mTitle;
        Boolean showDetails = this.mShowDetails;
        Boolean showFooter = this.mShowFooter;
        Boolean showBand = this.mShowBand;
        String distanceLabel = this.mDistanceLabel;
        String endTime = this.mEndTime;
        String distance = this.mDistance;
        Boolean favorite = this.mFavorite;
        String dateText = this.mDateText;
        Boolean showCalories = this.mShowCalories;
        Boolean showRange = this.mShowRange;
        String subtitle = this.mSubtitle;
        Boolean showHeader = this.mShowHeader;
        String startTime = this.mStartTime;
        Boolean showMoves = this.mShowMoves;
        boolean defaultTrue = true;
        boolean actionButtonVisible = false;
        // Mask 0x400202 is showProgress (0x2), showFooter (0x200) and invalidate-all;
        // progressVisible feeds progressFrame and the footer check.
        long progressFlags = dirtyFlags & 0x400202L;
        boolean progressVisible;
        if (progressFlags != 0L) {
            // Identity comparison with Boolean.TRUE treats null and FALSE as false without
            // unboxing.
            if (showProgress == Boolean.TRUE) {
                progressVisible = true;
            } else {
                progressVisible = false;
            }
            if (progressFlags != 0L) {
                if (progressVisible) {
                    // Bit 0x4000000 records the true branch, so footerVisible is computed only
                    // when progress is shown.
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            progressVisible = false;
        }
        // showChart (0x8), favorite (0x4000) and showMoves (0x200000) all decide footerLayout
        // visibility, so any of them recomputes chartShown.
        long chartFlags = dirtyFlags & 0x604008L;
        int chartShown;
        if (chartFlags != 0L) {
            if (showChart == Boolean.TRUE) {
                chartShown = 1;
            } else {
                chartShown = 0;
            }
            if (chartFlags != 0L) {
                // Records 0x4000000000 when the chart is shown, else 0x2000000000; the true bit
                // later triggers the notFavorite refresh.
                dirtyFlags |= chartShown != 0 ? 274877906944L : 137438953472L;
            }
        } else {
            chartShown = 0;
        }
        ClickDelegate clickDelegate;
        // If bit 0x10 is set and the listener is null, clickDelegate stays null, and the block
        // below then clears the listener on all seven views.
        if ((dirtyFlags & 0x400010L) != 0L && onClickListener != null) {
            ClickDelegate delegate = this.mClickListenerPlayImageAndroidViewViewOnClickListener;
            if (delegate == null) {
                delegate = new ClickDelegate();
                this.mClickListenerPlayImageAndroidViewViewOnClickListener = delegate;
            }
            clickDelegate = delegate.wrapListener(onClickListener);
        } else {
            clickDelegate = null;
        }
        // Each of these is true only when its own bit or invalidate-all is set and its variable is
        // TRUE; the matching view update is gated by the same mask.
        boolean runningVisible = (dirtyFlags & 0x400020L) != 0L && showRunning == Boolean.TRUE;
        boolean enabledVisible = (dirtyFlags & 0x400040L) != 0L && enabled == Boolean.TRUE;
        boolean detailsVisible = (dirtyFlags & 0x400100L) != 0L && showDetails == Boolean.TRUE;
        boolean bandVisible = (dirtyFlags & 0x400400L) != 0L && showBand == Boolean.TRUE;
        // favoriteShown and notFavorite are complements. The mask includes showMoves because
        // favoriteNotMoves and propertyTableVisible also depend on it.
        long favoriteFlags = dirtyFlags & 0x604000L;
        int favoriteShown;
        int notFavorite;
        if (favoriteFlags != 0L) {
            Boolean trueValue = Boolean.TRUE;
            if (favorite == trueValue) {
                favoriteShown = 1;
            } else {
                favoriteShown = 0;
            }
            if (favorite != trueValue) {
                notFavorite = 1;
            } else {
                notFavorite = 0;
            }
            if (favoriteFlags != 0L) {
                if (favoriteShown != 0) {
                    // Bit 0x40000000000 marks favorite TRUE; it gates the first notMoves
                    // calculation below.
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x604000L) != 0L) {
                if (notFavorite != 0) {
                    // Bit 0x400000000 marks favorite not TRUE; it is one of the branch bits that
                    // later forces notMoves to be recomputed.
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            notFavorite = 0;
            favoriteShown = 0;
        }
        int caloriesShown;
        // Mask 0x630002 joins the two calorie-dependent outputs: mboundView16 (with showRange,
        // mask 0x430000) and primaryButton (with showMoves and showProgress, mask 0x610002).
        if ((dirtyFlags & 0x630002L) != 0L) {
            if (showCalories == Boolean.TRUE) {
                caloriesShown = 1;
            } else {
                caloriesShown = 0;
            }
            if ((dirtyFlags & 0x430000L) != 0L) {
                if (caloriesShown != 0) {
                    // Bit 0x10000000 allows rangeVisible to be computed below.
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x610002L) != 0L) {
                if (caloriesShown != 0) {
                    // Bit 0x100000000 allows caloriesWithoutProgress to be computed below.
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        } else {
            caloriesShown = 0;
        }
        // showHeader, favorite and showMoves together decide mainContainer visibility.
        long headerFlags = dirtyFlags & 0x684000L;
        int headerShown;
        if (headerFlags != 0L) {
            if (showHeader == Boolean.TRUE) {
                headerShown = 1;
            } else {
                headerShown = 0;
            }
            if (headerFlags != 0L) {
                dirtyFlags |= headerShown != 0 ? 68719476736L : 34359738368L;
            }
        } else {
            headerShown = 0;
        }
        // mboundView5 shows when showMoves is TRUE, the same case in which every output gated by
        // notMoves below is hidden.
        boolean movesVisible = (dirtyFlags & 0x600000L) != 0L && showMoves == Boolean.TRUE;
        int caloriesWithoutProgress;
        // Example: showCalories TRUE and showProgress null give 1. With showProgress TRUE it is 0,
        // and primaryButton stays hidden.
        if ((dirtyFlags & 0x100000000L) != 0L && showProgress != Boolean.TRUE) {
            caloriesWithoutProgress = 1;
        } else {
            caloriesWithoutProgress = 0;
        }
        // footerVisible needs showProgress and showFooter both TRUE; it drives headerLayout.
        boolean footerVisible = (dirtyFlags & 0x4000000L) != 0L && showFooter == Boolean.TRUE;
        // Mask 0x5000000000 is the header-shown (0x1000000000) or chart-shown (0x4000000000)
        // branch. If only showHeader or showChart changed, the favorite block above did not run
        // and notFavorite is still 0, so it is recomputed here from the current favorite.
        if ((dirtyFlags & 0x5000000000L) != 0L) {
            if (favorite != Boolean.TRUE) {
                notFavorite = 1;
            } else {
                notFavorite = 0;
            }
            if ((dirtyFlags & 0x604000L) != 0L) {
                if (notFavorite != 0) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        boolean rangeVisible;
        // rangeVisible needs showCalories and showRange both TRUE; it drives mboundView16.
        if ((dirtyFlags & 0x10000000L) != 0L && showRange == Boolean.TRUE) {
            rangeVisible = true;
        } else {
            rangeVisible = false;
        }
        boolean notMoves;
        // This first notMoves is needed only for favoriteNotMoves, so it is computed under the
        // favorite-TRUE branch bit and is otherwise false.
        if ((dirtyFlags & 0x40000000000L) != 0L && showMoves != Boolean.TRUE) {
            notMoves = true;
        } else {
            notMoves = false;
        }
        if ((dirtyFlags & 0x400202L) == 0L || !progressVisible) {
            footerVisible = false;
        }
        if ((dirtyFlags & 0x430000L) == 0L || caloriesShown == 0) {
            rangeVisible = false;
        }
        long caloriesFlags = dirtyFlags & 0x610002L;
        if (caloriesFlags != 0L) {
            // With calories off, the result is forced to 0 whatever showProgress is. The recorded
            // bit, 0x10000000000 or 0x8000000000, decides whether notMoves is refreshed.
            if (caloriesShown == 0) {
                caloriesWithoutProgress = 0;
            }
            if (caloriesFlags != 0L) {
                dirtyFlags |= caloriesWithoutProgress != 0 ? 1099511627776L : 549755813888L;
            }
        } else {
            caloriesWithoutProgress = 0;
        }
        long headerNotFavoriteFlags = dirtyFlags & 0x684000L;
        int headerNotFavorite;
        if (headerNotFavoriteFlags != 0L) {
            // Example: showHeader TRUE and favorite null give 1 and branch bit 0x1000000; favorite
            // TRUE gives 0 and bit 0x800000.
            if (headerShown != 0) {
                headerNotFavorite = notFavorite;
            } else {
                headerNotFavorite = 0;
            }
            if (headerNotFavoriteFlags != 0L) {
                dirtyFlags |= headerNotFavorite != 0 ? 16777216L : 8388608L;
            }
        } else {
            headerNotFavorite = 0;
        }
        long chartNotFavoriteFlags = dirtyFlags & 0x604008L;
        int chartNotFavorite;
        if (chartNotFavoriteFlags != 0L) {
            // chartNotFavorite is 1 only for showChart TRUE with favorite not TRUE; bit 0x40000000
            // records that case.
            if (chartShown != 0) {
                chartNotFavorite = notFavorite;
            } else {
                chartNotFavorite = 0;
            }
            if (chartNotFavoriteFlags != 0L) {
                dirtyFlags |= chartNotFavorite != 0 ? 1073741824L : 536870912L;
            }
        } else {
            chartNotFavorite = 0;
        }
        long favoriteMask = dirtyFlags & 0x604000L;
        boolean favoriteNotMoves;
        // favoriteNotMoves drives mboundView7 and startText: favorite TRUE and showMoves not TRUE.
        if (favoriteMask != 0L && favoriteShown != 0) {
            favoriteNotMoves = notMoves;
        } else {
            favoriteNotMoves = false;
        }
        // Mask 0x10441000000 covers the four true branches that need notMoves:
        // caloriesWithoutProgress, notFavorite, chartNotFavorite and headerNotFavorite. The
        // earlier notMoves was only set under favorite TRUE, so it is recomputed from showMoves
        // here.
        if ((dirtyFlags & 0x10441000000L) != 0L) {
            notMoves = showMoves == Boolean.TRUE ? false : defaultTrue;
        }
        long headerMask = dirtyFlags & 0x684000L;
        // Each visibility is its gate AND notMoves. Example: mainContainer needs showHeader TRUE,
        // favorite not TRUE and showMoves not TRUE; exerciseTable needs favorite not TRUE and
        // showMoves not TRUE.
        boolean actionFrameVisible = headerMask != 0L && headerNotFavorite != 0 ? notMoves : false;
        long chartMask = dirtyFlags & 0x604008L;
        boolean chartInfoVisible = chartMask != 0L && chartNotFavorite != 0 ? notMoves : false;
        boolean propertyTableVisible = favoriteMask != 0L && notFavorite != 0 ? notMoves : false;
        long caloriesMask = dirtyFlags & 0x610002L;
        // primaryButton shows for showCalories TRUE, showProgress not TRUE and showMoves not TRUE.
        if (caloriesMask != 0L && caloriesWithoutProgress != 0) {
            actionButtonVisible = notMoves;
        }
        // The same delegate, or null, goes to all seven views; the listener receives the clicked
        // view as its argument.
        if ((dirtyFlags & 0x400010L) != 0L) {
            this.mainContainer.setOnClickListener(clickDelegate);
            this.primaryButton.setOnClickListener(clickDelegate);
            this.headerLayout.setOnClickListener(clickDelegate);
            this.bannerImage.setOnClickListener(clickDelegate);
            this.playImage.setOnClickListener(clickDelegate);
            this.pauseImage.setOnClickListener(clickDelegate);
            this.moreImage.setOnClickListener(clickDelegate);
        }
        // A view is written only when its mask has a bit set, so the false or 0 defaults of a
        // skipped block never reach a view.
        if (headerMask != 0L) {
            ViewBindings.setVisibleIfTrue(this.mainContainer, actionFrameVisible);
        }
        if ((0x400080L & dirtyFlags) != 0L) {
            // title becomes primaryButton's text and is also passed to the included binding.
            TextViewBindingAdapter.setText(this.primaryButton, title);
            this.bodyInclude.setTitle(title);
        }
        if (caloriesMask != 0L) {
            ViewBindings.setVisibleIfTrue(this.primaryButton, actionButtonVisible);
        }
        if ((0x400002L & dirtyFlags) != 0L) {
            ViewBindings.setVisibleIfTrue(this.progressFrame, progressVisible);
        }
        if ((0x500000L & dirtyFlags) != 0L) {
            // startTime is passed as the image source for arrowImage.
            ViewBindings.loadImage(this.arrowImage, startTime);
        }
        if ((0x400800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, distanceLabel);
        }
        if ((dirtyFlags & 0x430000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.mboundView16, rangeVisible);
        }
        if ((0x440000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, subtitle);
        }
        if ((dirtyFlags & 0x400400L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.mboundView21, bandVisible);
        }
        if ((dirtyFlags & 0x600000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.mboundView5, movesVisible);
        }
        // mboundView7 and startText need favorite TRUE, while exerciseTable needs favorite not
        // TRUE, so within one pass they are never both made visible.
        if (favoriteMask != 0L) {
            ViewBindings.setVisibleIfTrue(this.mboundView7, favoriteNotMoves);
            ViewBindings.setVisibleIfTrue(this.startText, favoriteNotMoves);
            ViewBindings.setVisibleIfTrue(this.exerciseTable, propertyTableVisible);
        }
        if ((dirtyFlags & 0x400202L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.headerLayout, footerVisible);
        }
        if (chartMask != 0L) {
            ViewBindings.setVisibleIfTrue(this.footerLayout, chartInfoVisible);
        }
        if ((0x402000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.distanceText, distance);
        }
        if ((0x400004L & dirtyFlags) != 0L) {
            // caption is passed as the image source for bannerImage.
            ViewBindings.loadImage(this.bannerImage, caption);
        }
        if ((dirtyFlags & 0x400100L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.playImage, detailsVisible);
        }
        if ((dirtyFlags & 0x400020L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.pauseImage, runningVisible);
        }
        if ((0x401000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.startText, endTime);
        }
        if ((0x408000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.endText, dateText);
        }
        if ((dirtyFlags & 0x400040L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.moreImage, enabledVisible);
        }
        // Runs the included binding's pending work on every pass, after setTitle above, so the
        // title is applied in this pass.
        ViewDataBinding.executeBindingsOn(this.bodyInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding's own flags are set or the included binding still has
            // work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bodyInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x400000 alone is in the mask of every variable
            // checked in executeBindings.
            this.mDirtyFlags = 4194304;
        }
        this.bodyInclude.invalidateAll();
        // Schedules executeBindings, which then recomputes every block.
        requestRebind();
    }

    /**
     * Like every setter here: store the value, set its own bit under the lock, notify observers of
     * the property id, schedule a rebind. Nothing reaches a view until executeBindings runs. Bit
     * 0x2 affects progressFrame, headerLayout and primaryButton.
     */
    @Override
    public void setShowProgress(Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Bit 0x4; source for bannerImage.
     */
    @Override
    public void setCaption(String Caption) {
        this.mCaption = Caption;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x200; shows headerLayout only together with showProgress TRUE.
     */
    @Override
    public void setShowFooter(Boolean ShowFooter) {
        this.mShowFooter = ShowFooter;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Bit 0x10; the listener is wrapped in the cached delegate and set on seven views, and null
     * clears them.
     */
    @Override
    public void setOnClickListener(View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Bit 0x20; pauseImage visibility.
     */
    @Override
    public void setShowRunning(Boolean ShowRunning) {
        this.mShowRunning = ShowRunning;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Bit 0x80000; mainContainer visibility.
     */
    @Override
    public void setShowHeader(Boolean ShowHeader) {
        this.mShowHeader = ShowHeader;
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x80; primaryButton text and the included binding's title.
     */
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x100; playImage visibility.
     */
    @Override
    public void setShowDetails(Boolean ShowDetails) {
        this.mShowDetails = ShowDetails;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Bit 0x8; footerLayout visibility.
     */
    @Override
    public void setShowChart(Boolean ShowChart) {
        this.mShowChart = ShowChart;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * Bit 0x20000; mboundView16 visibility, together with showCalories.
     */
    @Override
    public void setShowRange(Boolean ShowRange) {
        this.mShowRange = ShowRange;
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    /**
     * Bit 0x800; text of mboundView1.
     */
    @Override
    public void setDistanceLabel(String DistanceLabel) {
        this.mDistanceLabel = DistanceLabel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 0x1000; text of startText.
     */
    @Override
    public void setEndTime(String EndTime) {
        this.mEndTime = EndTime;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * Bit 0x2000; text of distanceText.
     */
    @Override
    public void setDistance(String Distance) {
        this.mDistance = Distance;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Bit 0x200000; TRUE shows mboundView5 and hides every output gated by notMoves.
     */
    @Override
    public void setShowMoves(Boolean ShowMoves) {
        this.mShowMoves = ShowMoves;
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    /**
     * Bit 0x8000; text of endText.
     */
    @Override
    public void setDateText(String DateText) {
        this.mDateText = DateText;
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    /**
     * Bit 0x10000; affects mboundView16 and primaryButton.
     */
    @Override
    public void setShowCalories(Boolean ShowCalories) {
        this.mShowCalories = ShowCalories;
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * Bit 0x4000; affects mboundView7, startText and exerciseTable, and through notFavorite also
     * mainContainer and footerLayout.
     */
    @Override
    public void setFavorite(Boolean Favorite) {
        this.mFavorite = Favorite;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 0x40000; text of mboundView2.
     */
    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Bit 0x40; moreImage visibility.
     */
    @Override
    public void setEnabled(Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x100000; source for arrowImage.
     */
    @Override
    public void setStartTime(String StartTime) {
        this.mStartTime = StartTime;
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Bit 0x400; mboundView21 visibility.
     */
    @Override
    public void setShowBand(Boolean ShowBand) {
        this.mShowBand = ShowBand;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public ExerciseDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps the 34 slots under root using INCLUDES and VIEWS_WITH_IDS, then hands the array to
        // the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, INCLUDES, VIEWS_WITH_IDS));
    }

    private ExerciseDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot casts must follow the base constructor's parameter order; 1 is the local field
        // count.
        super(bindingComponent, root, 1, (FrameLayout) bindings[15], (RoundButton) bindings[18], (RoundButton) bindings[30], (FrameLayout) bindings[17], (ChartSelectorWidget) bindings[29], (FrameLayout) bindings[20], (ImageView) bindings[26], (ToggleSelectionBinding) bindings[22], (ImageView) bindings[3], (RelativeLayout) bindings[19], (LorlaLiaTextView) bindings[33], (ImageView) bindings[31], (LorlaLiaTextView) bindings[32], (LinearLayout) bindings[11], (LorlaLiaTextView) bindings[13], (BezelImageView) bindings[12], (LorlaLiaTextView) bindings[27], (PlayerView) bindings[24], (ImageView) bindings[9], (ImageView) bindings[10], (LorlaLiaTextView) bindings[6], (LorlaLiaTextView) bindings[8], (TablePropertyExercise) bindings[14], (LinearLayout) bindings[28], (ScrollView) bindings[23], (ProgressBar) bindings[25], (ImageView) bindings[4]);
        // Overwritten by invalidateAll at the end, so the first pass sees 0x400000 and runs every
        // block.
        this.mDirtyFlags = -1;
        // Clears the tags that were used to locate these views.
        this.mainContainer.setTag(null);
        this.primaryButton.setTag(null);
        this.chartFrame.setTag(null);
        this.progressFrame.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.bodyInclude);
        this.bannerImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LorlaLiaTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView16 = (LorlaLiaTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (LorlaLiaTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.footerLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.distanceText.setTag(null);
        this.arrowImage.setTag(null);
        this.moreImage.setTag(null);
        this.pauseImage.setTag(null);
        this.endText.setTag(null);
        this.startText.setTag(null);
        this.exerciseTable.setTag(null);
        this.playImage.setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        invalidateAll();
    }
}
