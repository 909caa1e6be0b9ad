package com.syrato.user.myclassroomproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.photo.Origin;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;
import com.syrato.user.myclassroomproject.data.model.photo.Preview;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.presenter.create.CreateClassPresenterImpl;
import com.syrato.user.myclassroomproject.ui.signin.SignInActivity;
import com.syrato.user.myclassroomproject.util.WelcomeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;
import stubserver.Wire;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on the port the app's settings name, with the
 * local store emptied, and drives screens the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Must match the server port in the app's settings, or the app talks to nothing.
     */
    public static final int PORT = 8089;
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(PORT);
        // Every test starts with no stored user, so the launcher goes to the zip code screen.
        RealmController.with().deleteAllDataBase();
        // The zip code lives outside the store and would otherwise leak from one test into the
        // next.
        WelcomeHelper.getInstance().setZipCode(null);
        WelcomeHelper.getInstance().setZipCodeResponse(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds, while the network works on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main thread tasks the network threads posted meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives the network threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the given one asked for, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity followNext(Activity from) {
        // Taking the intent consumes it, so each started screen is followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Built with the intent itself so the screen sees the extras it was sent.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to ask for another one, then starts it. */
    public static Activity awaitNext(Activity from) {
        Activity[] next = new Activity[1];
        // The array carries the result out of the lambda.
        waitFor(() -> (next[0] = followNext(from)) != null);
        return next[0];
    }

    /**
     * Runs the steps with the app's calls made in turn on one thread, so a call made later answers
     * after the earlier ones; returns what the app's callbacks threw meanwhile.
     */
    public static List<Throwable> crashesWhile(Runnable steps) {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // All io work on one thread, so requests answer in the order they were made.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        // Callback errors are collected here instead of ending the test run.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            // Reset even on failure so later tests get the normal schedulers.
            RxJavaPlugins.reset();
        }
        return crashes;
    }

    /** Types into an address field the way a user does and picks the first suggestion. */
    public static void pickFirstSuggestion(AutoCompleteTextView address, String typed) {
        address.requestFocus();
        address.setText(typed);
        // Suggestions arrive from the network, so the list fills later.
        waitFor(() -> address.getAdapter().getCount() > 0);
        address.showDropDown();
        waitFor(address::isPopupShowing);
        address.setListSelection(0);
        address.performCompletion();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible text views under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is invisible or gone hides its children too, so none of its subtree is read.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * A one-time class on the day from start to end (minutes of the day), with the week schedule
     * the create-class screen gives it; the caller adds it to the server's store.
     */
    public static LessonInfo oneTimeClass(String name, LocalDate day, int start, int end) {
        LessonInfo lesson = new LessonInfo();
        lesson.setName(name);
        lesson.setFrequency(0);
        // Written without padding, as "2024-3-5", the form the pickers use.
        lesson.setEndDate(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
        lesson.setStartTime(start);
        lesson.setEndTime(end);
        new CreateClassPresenterImpl().setWeekSchedule(lesson, true);
        return lesson;
    }

    /** Fills the sign-in screen and taps sign in; returns that screen (awaitNext gives the next). */
    public static Activity signIn(String email, String password) {
        Activity signIn = Robolectric.setupActivity(SignInActivity.class);
        type(signIn, R.id.email_edit_text, email);
        type(signIn, R.id.password_edit_text, password);
        click(signIn, R.id.sign_in_button);
        return signIn;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** A picture kept by the server, as its uploads give it: origin and preview are the same file. */
    public Photo storedPhoto() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 6 picture, small enough to keep the test fast.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = "http://127.0.0.1:" + PORT + "/uploads/" + server.store().addUpload(".png", "image/png", png.toByteArray());
        // Origin and preview point at the same upload.
        return Wire.fill(new Photo(), "origin", Wire.fill(new Origin(), "path", url), "preview", Wire.fill(new Preview(), "path", url));
    }

    /** What the image view with the id under the row shows. */
    public static Drawable image(View row, int id) {
        return ((ImageView) row.findViewById(id)).getDrawable();
    }

    /** The picture the image view with the id under the row shows once it has loaded one. */
    public static Drawable loadedImage(View row, int id) {
        waitFor(() -> image(row, id) != null);
        return image(row, id);
    }

    /**
     * Scrolls the list to its end a third of it at a time, as a finger does, so rows that leave
     * come back bound to later items; at every step only the row of the position may show the
     * picture (rows without the image view are passed over).
     */
    public static void scrollShowingOnlyAt(RecyclerView list, int position, int imageId, Drawable picture) {
        boolean more = true;
        while (more) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) != position && row.findViewById(imageId) != null) {
                    // Identity check: a recycled row must not keep showing the same picture
                    // object.
                    assertNotSame(picture, image(row, imageId));
                }
            }
            // Read before scrolling, so the position reached by the last scroll is checked too.
            more = list.canScrollVertically(1) || list.canScrollHorizontally(1);
            // Scrolls both axes, so vertical and horizontal lists both reach their end.
            list.scrollBy(list.getWidth() / 3, list.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
