/*
 * Shows the lesson filter screen: six lists of FilteredItem values that the presenter loads and
 * this activity renders, with languages, educations and specialities in two-column grids and ages,
 * days and parts of day in horizontal rows. onCreate binds the views, sets layout managers and
 * header listeners, then asks the presenter to load all six lists. Each showX call builds an
 * adapter whose item clicks go back to the presenter by position, and each updateX call redraws
 * one row of that adapter. Three collapse flags, changed only through showExpandCollapse, track
 * whether each grid is hidden. The complete and back buttons both just close the screen.
 */
package com.syrato.user.myclassroomproject.ui.lessons.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.presenter.lessons.filter.FilterLessonsPresenter;
import com.syrato.user.myclassroomproject.presenter.lessons.filter.FilterLessonsPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.FilterAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.filter.FilterCategoryAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.filter.age.AgesAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.filter.day.DaysAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.filter.daypart.DaysPartAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;

import java.util.List;

public class FilterLessonsActivity extends BaseActivity<FilterLessonsPresenter, FilterLessonsView> implements FilterLessonsView {

    private static final String TAG = "FilterLessonsActivity";

    private RelativeLayout languagesClickHolder,
            specialitiesClickHolder,
            educationsClickHolder,
            zipBn;

    private ImageView languagesArrowIv,
            educationsArrowIv,
            specialitiesArrowIv,
            backIv;

    private RecyclerView languagesRv,
            educationsRv,
            specialitiesRv,
            agesRv,
            dayPartRv,
            daysRv;

    private Button completeBn;

    private FilterCategoryAdapter languagesAdapter,
            educationsAdapter,
            specialitiesAdapter;

    private FilterAdapter agesAdapter,
            daysAdapter,
            dayPartsAdapter;

    /**
     * Opens this screen from any Context; no extras are put on the Intent, so what the screen
     * shows comes only from what the presenter loads.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FilterLessonsActivity.class));
    }

    /**
     * True while the list is hidden (the layout starts each one hidden), so the next header click
     * shows it; the flags are not read from the views.
     */
    private boolean isLanguagesCollapsed = true;
    private boolean isEducationsCollapsed = true;
    private boolean isSpecialitiesCollapsed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initUI, since findViewById only finds views inside
        // it; every later step uses the fields that initUI fills.
        setContentView(R.layout.activity_filter_news);
        hideSystemWindow();
        initUI();
        setLayoutManagers();
        expandLanguages();
        expandEducations();
        expandSpecialities();
        // Loading starts only after the RecyclerViews are bound and given layout managers, so a
        // show callback that the presenter delivers at once finds them ready.
        initPresenters();
        initClickListeners();
    }

    private void initPresenters() {
        presenter.loadAgesRange();
        presenter.loadDaysOfWeek();
        presenter.loadPartOfDay();
        presenter.loadLanguages();
        presenter.loadEducations();
        presenter.loadSpecialities();
    }

    private void setLayoutManagers() {
        // Languages, specialities and educations use two columns, so five items fill three rows;
        // the other three lists scroll sideways in a single row, in normal order.
        languagesRv.setLayoutManager(new GridLayoutManager(this, 2));
        specialitiesRv.setLayoutManager(new GridLayoutManager(this, 2));
        educationsRv.setLayoutManager(new GridLayoutManager(this, 2));
        agesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        daysRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dayPartRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    private void hideSystemWindow() {
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, so content can
        // reach under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void initUI() {
        // Every view the activity later touches is looked up here; an id missing from the layout
        // leaves its field null until first use.
        languagesRv = findViewById(R.id.languages_recycler_view);
        educationsRv = findViewById(R.id.educations_recycler_view);
        specialitiesRv = findViewById(R.id.specialities_recycler_view);
        languagesClickHolder = findViewById(R.id.languages_click_holder);
        specialitiesClickHolder = findViewById(R.id.specialities_click_holder);
        educationsClickHolder = findViewById(R.id.educations_click_holder);
        languagesArrowIv = findViewById(R.id.languages_arrow_image_view);
        educationsArrowIv = findViewById(R.id.educations_arrow_image_view);
        specialitiesArrowIv = findViewById(R.id.specialities_arrow_image_view);
        completeBn = findViewById(R.id.complete_button);
        backIv = findViewById(R.id.back_arrow_image_view);
        zipBn = findViewById(R.id.zip_container);
        agesRv = findViewById(R.id.age_recycler_view);
        dayPartRv = findViewById(R.id.day_part_recycler_view);
        daysRv = findViewById(R.id.day_recycler_view);
    }

    private void initClickListeners() {
        zipBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Completing and going back both only finish the activity; nothing here hands the chosen
        // filters back to the caller.
        completeBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected FilterLessonsPresenter buildPresenter() {
        // Supplies a new presenter to the base class; the inherited presenter field is what every
        // load and click call in this activity uses.
        return new FilterLessonsPresenterImpl();
    }

    @Override
    public void showLanguages(List<FilteredItem> languages) {
        // Each call builds a fresh adapter over the given list and replaces the old one, so the
        // field always belongs to the list shown last; a click passes only the row position to the
        // presenter.
        languagesAdapter = new FilterCategoryAdapter(this, languages, new ByPositionEventClickListener() {
            @Override
            public void onPositionEventClick(int position) {
                presenter.onLanguageItemClick(position);
            }
        });
        languagesRv.setAdapter(languagesAdapter);
    }

    @Override
    public void showEducations(List<FilteredItem> educations) {
        educationsAdapter = new FilterCategoryAdapter(this, educations, new ByPositionEventClickListener() {
            @Override
            public void onPositionEventClick(int position) {
                presenter.onEducationItemClick(position);
            }
        });
        educationsRv.setAdapter(educationsAdapter);
    }

    @Override
    public void showSpecialities(List<FilteredItem> specialities) {
        specialitiesAdapter = new FilterCategoryAdapter(this, specialities, new ByPositionEventClickListener() {
            @Override
            public void onPositionEventClick(int position) {
                presenter.onSpecialityItemClick(position);
            }
        });
        specialitiesRv.setAdapter(specialitiesAdapter);
    }

    @Override
    public void showAges(List<FilteredItem> ages) {
        // Ages, days and parts of day have their own adapter types but share the FilterAdapter
        // field type, so the update methods treat all three alike.
        agesAdapter = new AgesAdapter(this, ages, new ByPositionEventClickListener() {
            @Override
            public void onPositionEventClick(int position) {
                presenter.onAgeItemClick(position);
            }
        });
        agesRv.setAdapter(agesAdapter);
    }

    @Override
    public void showDays(List<FilteredItem> days) {
        daysAdapter = new DaysAdapter(this, days, new ByPositionEventClickListener() {
            @Override
            public void onPositionEventClick(int position) {
                presenter.onDayClick(position);
            }
        });
        daysRv.setAdapter(daysAdapter);
    }

    @Override
    public void showPartsOfDay(List<FilteredItem> dayParts) {
        dayPartsAdapter = new DaysPartAdapter(this, dayParts, new ByPositionEventClickListener() {
            @Override
            public void onPositionEventClick(int position) {
                presenter.onDaysPartClick(position);
            }
        });
        dayPartRv.setAdapter(dayPartsAdapter);
    }

    @Override
    public void updateAgeItem(int position) {
        // Rebinds only one row of the adapter built by showAges; it must not run before showAges,
        // and position indexes the list passed there.
        agesAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateDayItem(int position) {
        daysAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateDayPartItem(int position) {
        dayPartsAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateLanguageItem(int position) {
        // Same rule as the other update methods: showLanguages must have run first so the adapter
        // exists.
        languagesAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateEducationItem(int position) {
        educationsAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateSpecialityItem(int position) {
        specialitiesAdapter.notifyItemChanged(position);
    }

    private void expandLanguages() {
        // Only attaches the header listener; nothing expands until the first click, and the
        // returned flag is stored so the next click toggles the other way.
        languagesClickHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLanguagesCollapsed = showExpandCollapse(languagesArrowIv, languagesRv, isLanguagesCollapsed);
            }
        });
    }

    private void expandEducations() {
        educationsClickHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEducationsCollapsed = showExpandCollapse(educationsArrowIv, educationsRv, isEducationsCollapsed);
            }
        });
    }

    private void expandSpecialities() {
        specialitiesClickHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSpecialitiesCollapsed = showExpandCollapse(specialitiesArrowIv, specialitiesRv, isSpecialitiesCollapsed);
            }
        });
    }

    // Shows or hides the list and returns the flag to use on the next click.
    private boolean showExpandCollapse(final ImageView arrowIv, final RecyclerView rv, boolean isCollapsed) {
        // Worked trace: starting collapsed (true), the first click sets the up arrow, shows the
        // grid and returns false; the second click gets false, sets the down arrow, hides the grid
        // with GONE so it takes no space, and returns true.
        if (isCollapsed) {
            arrowIv.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
            rv.setVisibility(View.VISIBLE);
        } else {
            arrowIv.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            rv.setVisibility(View.GONE);
        }
        return !isCollapsed;
    }

}
