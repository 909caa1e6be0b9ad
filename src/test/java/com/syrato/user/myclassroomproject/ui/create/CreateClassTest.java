/*
 * Drives the create-class screen for one-time, repeating and several-day classes, plus the edit
 * path that reopens a stored class, all against the stub server with a signed-in user. Helpers
 * fill the shared fields, drag the age bar by touch and confirm the date and time pickers. Each
 * saving test reads back the stored LessonInfo, whose week schedule holds a day key and a start
 * and end in minutes from midnight. The failure tests check that a field error, a toast or the
 * server's message leaves the screen open with no class and no upload stored.
 */
package com.syrato.user.myclassroomproject.ui.create;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.custom.range_seek_bar.RangeSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

import stubdevice.MediaStoreProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CreateClassTest extends AppTestSupport {

    /**
     * A month ahead, so every picked day is in the future.
     */
    private static final LocalDate DAY = LocalDate.now().plusMonths(1);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity main;

    @Before
    public void signIn() {
        server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        main = awaitNext(signIn("ann@example.com", "secret"));
        MediaStoreProvider.register();
    }

    /** The screen as CreateClassActivity.start opens it (null id: a new class), once loaded. */
    private CreateClassActivity open(String classId) {
        CreateClassActivity.start(main, classId);
        CreateClassActivity screen = (CreateClassActivity) followNext(main);
        // Waits until no dialog is showing, which is taken here as the sign that the screen has
        // finished loading.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Name, description, a picked place, seats and ages 4 to 9. */
    private static void fill(CreateClassActivity screen, String name) {
        type(screen, R.id.class_name_edit_text, name);
        type(screen, R.id.class_description_edit_text, "Piano for beginners");
        type(screen, R.id.seats_number_edit_text, "6");
        AutoCompleteTextView address = screen.findViewById(R.id.address_edit_text);
        // The first suggestion for the typed text replaces it with the full address; the wait
        // covers the suggestion being applied.
        pickFirstSuggestion(address, "Oak St");
        waitFor(() -> address.getText().toString().equals("12 Oak Street, Springfield"));
        RangeSeekBar<?> ages = screen.findViewById(R.id.range_seekBar);
        // The low thumb moves from 0 to 4, then the high thumb from 14 to 9.
        drag(ages, 0, 4);
        drag(ages, 14, 9);
    }

    /** Drags a thumb of the age bar (0 to 14) from one age to another. */
    private static void drag(View bar, int from, int to) {
        // A 10 dp thumb radius is taken as the padding at each end of the bar.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        // The usable width is split into 14 steps, one per age. With a 300 px bar at density 1,
        // the radius is 10 and the step 20, so age 4 sits at x = 90.
        float step = (bar.getWidth() - 2 * radius) / 14;
        float y = bar.getHeight() / 2f;
        // Down at the start age, then a move and an up at the target age, all at half the bar's
        // height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, radius + from * step, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, radius + to * step, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, radius + to * step, y, 0));
    }

    private File photo() throws IOException {
        File file = folder.newFile("class.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void pickDate(Activity screen, int id, LocalDate date) {
        click(screen, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so one is subtracted from getMonthValue.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the pick over through the main looper.
        waitFor(() -> !picker.isShowing());
    }

    private static void pickTime(View field, int hour, int minute) {
        assertTrue(field.performClick());
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the pick over through the main looper.
        waitFor(() -> !picker.isShowing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String date(LocalDate day) {
        // No zero padding: the 5th of March gives year-3-5, the form the start and end dates are
        // compared against.
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
    }

    private static View row(RecyclerView list, int position, int id) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void assertRange(LessonInfo.WeekSchedule slot, int key, int start, int end) {
        assertEquals(key, (int) slot.getKey());
        // Only the first time range of the entry is checked.
        assertEquals(start, slot.getValue().get(0).getStartTime());
        assertEquals(end, slot.getValue().get(0).getEndTime());
    }

    private LessonInfo onlyClass() {
        assertEquals(1, server.store().classes.size());
        // The store's own object is returned, so it reflects later edits without being fetched
        // again.
        return server.store().classes.get(0);
    }

    @Test
    public void aOneTimeClassIsCreatedWithItsScheduleAndShowsInMyClasses() throws IOException {
        CreateClassActivity screen = open(null);
        fill(screen, "Piano");
        File photo = photo();
        MediaStoreProvider.pickImage(screen, R.id.add_photo_new_class, photo);
        pickDate(screen, R.id.start_date_one_edt, DAY);
        pickTime(screen.findViewById(R.id.start_time_one_edt), 10, 0);
        pickTime(screen.findViewById(R.id.end_time_one_edt), 11, 30);
        // The one-time end time field shows a 12-hour clock.
        assertEquals("11:30 AM", text(screen, R.id.end_time_one_edt));
        click(screen, R.id.complete_button);
        waitFor(screen::isFinishing);

        List<LessonInfo> mine = HomeService.getMyLessons().blockingFirst();
        assertEquals(1, mine.size());
        LessonInfo lesson = mine.get(0);
        assertEquals("Piano", lesson.getName());
        assertEquals("Ann Lee", lesson.getHostFullName());
        assertEquals("12 Oak Street, Springfield", lesson.getAddress());
        assertEquals(39.78, lesson.getLatitude(), 1e-9);
        // Frequency 0 is the one-time type, and its end date is its only day.
        assertEquals(0, lesson.getFrequency());
        assertEquals(date(DAY), lesson.getEndDate());
        assertEquals(1, lesson.getWeekSchedule().size());
        // One entry with key 0, holding 10:00 to 11:30 as 600 to 690 minutes.
        assertRange(lesson.getWeekSchedule().get(0), 0, 600, 690);
        assertEquals(6, lesson.getNumberOfSeats());
        assertEquals(4, (int) lesson.getAgeRange().getLowerRange());
        assertEquals(9, (int) lesson.getAgeRange().getUpperRange());
        String url = lesson.getImage().getPreview().getPath();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().uploads.get(url.substring(url.lastIndexOf('/') + 1)).bytes);
    }

    @Test
    public void aRepeatingClassKeepsATimeRangeForEachChosenDayAndNeedsThemAll() throws IOException {
        CreateClassActivity screen = open(null);
        fill(screen, "Chess club");
        MediaStoreProvider.pickImage(screen, R.id.add_photo_new_class, photo());
        ((Spinner) screen.findViewById(R.id.class_type_spinner)).setSelection(2);
        waitFor(() -> screen.findViewById(R.id.day_container).getVisibility() == View.VISIBLE);
        pickDate(screen, R.id.start_date_edt, DAY);
        pickDate(screen, R.id.end_date_edt, DAY.plusWeeks(8));
        RecyclerView days = screen.findViewById(R.id.days_recycler_view);
        // Day 3 is clicked twice, which unselects it, leaving days 1 and 5 and so two time ranges.
        for (int day : new int[]{1, 3, 5, 3}) {
            row(days, day, R.id.background_layout).performClick();
        }
        RecyclerView ranges = screen.findViewById(R.id.time_range_days_recycler_view);
        waitFor(() -> ranges.getAdapter().getItemCount() == 2);
        // The second range belongs to day 5, labelled Fr.
        assertEquals("Time for Fr", ((TextView) row(ranges, 1, R.id.age_range_label)).getText().toString());
        pickTime(row(ranges, 0, R.id.start_time_edit_text), 16, 0);
        pickTime(row(ranges, 0, R.id.end_time_edit_text), 17, 0);
        click(screen, R.id.complete_button);
        // Saving with a range unset names the missing day in a toast and sends nothing.
        assertEquals("Please select Time for Fr", lastToast());
        assertTrue(server.store().classes.isEmpty());

        pickTime(row(ranges, 1, R.id.start_time_edit_text), 9, 30);
        pickTime(row(ranges, 1, R.id.end_time_edit_text), 10, 15);
        click(screen, R.id.complete_button);
        waitFor(screen::isFinishing);

        LessonInfo lesson = onlyClass();
        // Spinner position 2 gives frequency 2.
        assertEquals(2, lesson.getFrequency());
        assertEquals(date(DAY.plusWeeks(8)), lesson.getEndDate());
        assertEquals(2, lesson.getWeekSchedule().size());
        // 16:00 to 17:00 is 960 to 1020, and 9:30 to 10:15 is 570 to 615, each keyed by its chosen
        // day.
        assertRange(lesson.getWeekSchedule().get(0), 1, 960, 1020);
        assertRange(lesson.getWeekSchedule().get(1), 5, 570, 615);
    }

    @Test
    public void aSeveralDayClassOpensFilledForEditingAndSavesTheChange() throws IOException {
        CreateClassActivity screen = open(null);
        fill(screen, "Art week");
        MediaStoreProvider.pickImage(screen, R.id.add_photo_new_class, photo());
        ((Spinner) screen.findViewById(R.id.class_type_spinner)).setSelection(1);
        waitFor(() -> screen.findViewById(R.id.multiple_event_container).getVisibility() == View.VISIBLE);
        pickDate(screen, R.id.start_date_multiple_edt, DAY);
        pickTime(screen.findViewById(R.id.start_time_multiple), 9, 0);
        pickDate(screen, R.id.end_date_multiple_edt, DAY.plusDays(2));
        pickTime(screen.findViewById(R.id.end_time_multiple), 15, 0);
        click(screen, R.id.complete_button);
        waitFor(screen::isFinishing);
        LessonInfo lesson = onlyClass();
        // Three days are stored as two entries: key 0 starts at 540 (9:00) with end 0, and key 1
        // runs from 0 to 900 (15:00).
        assertRange(lesson.getWeekSchedule().get(0), 0, 540, 0);
        assertRange(lesson.getWeekSchedule().get(1), 1, 0, 900);

        CreateClassActivity edit = open(lesson.getClassId());
        assertEquals("Edit class", text(edit, R.id.tv_title));
        assertEquals("Art week", text(edit, R.id.class_name_edit_text));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.multiple_event_container).getVisibility());
        assertEquals(date(DAY.plusDays(2)), text(edit, R.id.end_date_multiple_edt));
        // The several-day time fields show a 24-hour clock, unlike the one-time field.
        assertEquals("09:00", text(edit, R.id.start_time_multiple));
        assertEquals("15:00", text(edit, R.id.end_time_multiple));
        assertEquals(9, (int) ((RangeSeekBar<?>) edit.findViewById(R.id.range_seekBar)).getSelectedMaxValue());
        type(edit, R.id.class_name_edit_text, "Art camp");
        type(edit, R.id.seats_number_edit_text, "8");
        click(edit, R.id.complete_button);
        waitFor(edit::isFinishing);

        // Read through the same object: the name and seats have changed, while the start date and
        // the last day's range are kept.
        assertEquals("Art camp", lesson.getName());
        assertEquals(8, lesson.getNumberOfSeats());
        assertEquals(date(DAY), lesson.getStartDate());
        assertRange(lesson.getWeekSchedule().get(1), 1, 0, 900);
        // Still one upload: editing without picking a new photo stores no new file.
        assertEquals(1, server.store().uploads.size());
    }

    @Test
    public void anEmptyNameAndThenAMissingOrUnreadablePhotoShowTheirMessagesAndSendNothing() throws IOException {
        CreateClassActivity screen = open(null);
        fill(screen, "");
        pickDate(screen, R.id.start_date_one_edt, DAY);
        pickTime(screen.findViewById(R.id.start_time_one_edt), 10, 0);
        pickTime(screen.findViewById(R.id.end_time_one_edt), 11, 0);
        click(screen, R.id.complete_button);
        assertEquals("This field is required", ((EditText) screen.findViewById(R.id.class_name_edit_text)).getError().toString());
        // Only the empty name is flagged; the seats field, filled with 6, has no error.
        assertNull(((EditText) screen.findViewById(R.id.seats_number_edit_text)).getError());

        type(screen, R.id.class_name_edit_text, "Piano");
        click(screen, R.id.complete_button);
        assertEquals("Please add photo", lastToast());

        // A photo with no file on the device (a cloud one), or in a format not read, is refused.
        MediaStoreProvider.pickImage(screen, R.id.add_photo_new_class, null);
        assertEquals("Unreadable image format", lastToast());
        // An empty .gif file is refused too, so the next save still lacks a photo.
        MediaStoreProvider.pickImage(screen, R.id.add_photo_new_class, folder.newFile("class.gif"));
        click(screen, R.id.complete_button);
        assertEquals("Please add photo", lastToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.store().classes.isEmpty());
        assertTrue(server.store().uploads.isEmpty());
    }

    @Test
    public void aClassEndingBeforeItStartsIsRefusedWithTheServersMessage() throws IOException {
        CreateClassActivity screen = open(null);
        fill(screen, "Piano");
        MediaStoreProvider.pickImage(screen, R.id.add_photo_new_class, photo());
        pickDate(screen, R.id.start_date_one_edt, DAY);
        pickTime(screen.findViewById(R.id.start_time_one_edt), 11, 0);
        pickTime(screen.findViewById(R.id.end_time_one_edt), 10, 0);
        click(screen, R.id.complete_button);
        // The toast text comes from the server's refusal, so the wait covers the round trip.
        waitFor(() -> "The class ends before it starts.".equals(lastToast()));

        assertFalse(screen.isFinishing());
        // No dialog is left showing after the refusal, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.store().classes.isEmpty());
    }
}
