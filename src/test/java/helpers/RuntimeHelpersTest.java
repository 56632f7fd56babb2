/*
 * Runs assorted helpers from their public entries: bidi wrapping and direction detection,
 * text-direction heuristics, and PrecomputedTextParams equality. It also covers span-aware
 * deletion around the cursor, profile-install logging and routing of committed content. Further
 * cases are dependency-ordered startup, a state holder, a main-thread executor, a loading
 * animator, debug detection and a FileProvider URI. The nested initializers record their creation
 * in the static list Created.order, which the ordering test clears first because it outlives a
 * single test.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ClipDescription;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.app.LoadingHolder;
import androidx.appcompat.app.TaggedPayload;
import androidx.emoji2.text.EmojiSpan;
import androidx.fragment.app.StartupException;

import com.touchmcu.ui.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.core.content.FileProvider;

import app.loading.LoadingAnimatorListener;
import app.startup.Initializer;
import app.startup.StartupManager;
import app.state.StateHolder;
import app.threading.MainThreadExecutor;
import cn.zenmerel.signatureverify.DebugDetector;
import cn.zenmerel.signatureverify.SignatureVerifyManager;
import cn.zenmerel.usbdemo.ExitTrap;
import core.StateNode;
import input.commit.InputCommitConnection;
import input.commit.InputContentWrapper;
import text.bidi.BidiFormatter;
import text.bidi.PrecomputedTextParams;
import text.bidi.TextDirectionDefaults;
import text.edit.TextDeleter;
import textinput.EditorInputConnection;

/**
 * The helper classes that other code calls, each run from its public entry on input made here.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeHelpersTest {

    /**
     * Two strong right-to-left characters, used where a test needs RTL text.
     */
    private static final String HEBREW = "\u05d0\u05d1";

    @Test
    public void unicodeWrapMarksTextAgainstItsContext() {
        // An LTR-context formatter leaves LTR text as it is. RTL text is wrapped in RLE...PDF
        // (U+202B, U+202C) with an LRM (U+200E) on each side.
        assertEquals("abc", BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap("abc").toString());
        assertEquals("\u200e\u202b" + HEBREW + "\u202c\u200e",
                BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap(HEBREW).toString());
        // The RTL-context formatter mirrors this, with LRE (U+202A) inside RLM (U+200F) marks.
        // Null input gives null.
        assertEquals("\u200f\u202aabc\u202c\u200f", BidiFormatter.RTL_INSTANCE.unicodeWrap("abc").toString());
        assertEquals(HEBREW, BidiFormatter.RTL_INSTANCE.unicodeWrap(HEBREW).toString());
        assertNull(BidiFormatter.RTL_INSTANCE.unicodeWrap(null));
    }

    @Test
    public void entryAndExitDirectionsFollowStrongCharactersAndEmbeddings() {
        // The return codes are -1 for LTR, 1 for RTL and 0 when there is no strong signal. Here
        // the first strong character 'a' gives LTR, and an opening RLE counts as an RTL entry.
        assertEquals(-1, BidiFormatter.getEntryDir("1 a" + HEBREW));
        assertEquals(1, BidiFormatter.getEntryDir("\u202ba"));
        assertEquals(1, BidiFormatter.getEntryDir("\u202b\u202a\u202c1"));
        assertEquals(0, BidiFormatter.getEntryDir("12 "));
        // The exit direction comes from the end of the text: a closing RLE embedding gives RTL,
        // and a final 'a' gives LTR. Empty text gives 0.
        assertEquals(1, BidiFormatter.getExitDir("a\u202bb\u202c"));
        assertEquals(-1, BidiFormatter.getExitDir(HEBREW + "a"));
        assertEquals(0, BidiFormatter.getExitDir(""));
    }

    @Test
    public void firstStrongHeuristicsFallBackToTheirDefault() {
        // The first-strong heuristics find the Hebrew after "1 ". With no strong character,
        // firstStrongLtr falls back to false and firstStrongRtl to true. rtlDefault reports RTL
        // even for "abc", and a count past the text's end throws.
        assertTrue(TextDirectionDefaults.firstStrongLtr.isRtl("1 " + HEBREW, 3));
        assertFalse(TextDirectionDefaults.firstStrongRtl.isRtl("1 a", 3));
        assertTrue(TextDirectionDefaults.firstStrongRtl.isRtl("123", 3));
        assertFalse(TextDirectionDefaults.firstStrongLtr.isRtl("123", 3));
        assertTrue(TextDirectionDefaults.rtlDefault.isRtl("abc", 3));
        assertThrows(IllegalArgumentException.class, () -> TextDirectionDefaults.ltrDefault.isRtl("ab", 3));
    }

    @Test
    public void precomputedTextParamsCompareThePaintsSettings() {
        // Params compare equal when text size and direction match, and their hash codes match too.
        // Changing the locale of the same instance's textPaint afterwards breaks equality, so the
        // comparison reads the paint's current settings.
        PrecomputedTextParams first = params(12f, TextDirectionHeuristics.LTR);
        PrecomputedTextParams same = params(12f, TextDirectionHeuristics.LTR);
        assertEquals(first, same);
        assertEquals(first.hashCode(), same.hashCode());
        assertNotEquals(first, params(14f, TextDirectionHeuristics.LTR));
        assertNotEquals(first, params(12f, TextDirectionHeuristics.RTL));
        same.textPaint.setTextLocale(java.util.Locale.CHINA);
        assertNotEquals(first, same);
        // toString starts with text size and scale and ends with break strategy and hyphenation
        // frequency.
        assertTrue(first.toString(), first.toString().startsWith("{textSize=12.0, textScaleX=1.0"));
        assertTrue(first.toString(), first.toString().endsWith(", breakStrategy=1, hyphenationFrequency=0}"));
    }

    @Test
    public void deleteSurroundingKeepsSpansWhole() {
        // The EmojiSpan covers "XY" and the cursor sits just after it. Deleting one character
        // before the cursor removes the whole span, leaving "abcd".
        SpannableStringBuilder text = editable("abXYcd", 2, 4, 4);
        assertTrue(TextDeleter.deleteSurrounding(connection(), text, 1, 0, false));
        assertEquals("abcd", text.toString());

        String emoji = new String(Character.toChars(0x1F600));
        // The span covers the surrogate pair at 1..3. With the final argument true, deleting one
        // before the cursor removes both chars.
        SpannableStringBuilder pair = editable("a" + emoji + "b", 1, 3, 3);
        assertTrue(TextDeleter.deleteSurrounding(connection(), pair, 1, 0, true));
        assertEquals("ab", pair.toString());
    }

    @Test
    public void deleteSurroundingDeclinesWhatItDoesNotHandle() {
        SpannableStringBuilder plain = new SpannableStringBuilder("abcd");
        Selection.setSelection(plain, 2);
        // Each of these calls returns false and leaves its text unchanged. The cases are a plain
        // text without a span, a negative length, a null editable, a selection range instead of a
        // cursor, and a lone high surrogate before a span.
        assertFalse(TextDeleter.deleteSurrounding(connection(), plain, 1, 1, false));
        assertFalse(TextDeleter.deleteSurrounding(connection(), plain, -1, 0, false));
        assertFalse(TextDeleter.deleteSurrounding(connection(), null, 1, 0, false));
        SpannableStringBuilder range = editable("abXY", 2, 4, 4);
        Selection.setSelection(range, 1, 3);
        assertFalse(TextDeleter.deleteSurrounding(connection(), range, 1, 0, false));
        SpannableStringBuilder unpaired = editable("ab\ud83dX", 3, 4, 3);
        assertFalse(TextDeleter.deleteSurrounding(connection(), unpaired, 1, 0, true));
        assertEquals("abXY", range.toString());
        assertEquals("abcd", plain.toString());
    }

    @Test
    public void profileInstallResultsAreLogged() {
        TextDeleter deleter = new TextDeleter();
        // Result codes are logged by name under the ProfileInstaller tag: 1 as
        // RESULT_INSTALL_SUCCESS and 7 as RESULT_IO_EXCEPTION. Code 7 is logged at ERROR level
        // with the exception attached.
        deleter.onResult(1, null);
        IOException failure = new IOException("disk");
        deleter.onResult(7, failure);
        deleter.onDiagnostic();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertSame(failure, logs.get(1).throwable);
        assertEquals(android.util.Log.ERROR, logs.get(1).type);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(2).msg);
    }

    @Test
    public void committedContentGoesToTheListenerOrOnToTheTarget() {
        // A content URI under the app's file-provider authority, wrapped with an image/png
        // description.
        Uri uri = Uri.parse("content://cn.zenmerel.usbdemo.fileprovider/files/a.png");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("image", new String[]{"image/png"}));
        List<Object> targetGot = new ArrayList<>();
        BaseInputConnection target = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true) {
            @Override
            public boolean commitContent(InputContentInfo content, int flags, Bundle opts) {
                targetGot.add(content);
                return true;
            }
        };
        AtomicReference<TaggedPayload> listenerGot = new AtomicReference<>();
        // A listener that returns true consumes the commit. It receives a TaggedPayload of kind 20
        // whose payload wraps the same URI, and the target sees nothing.
        assertTrue(new InputCommitConnection(target, (content, flags, opts) -> {
            listenerGot.set(content);
            return true;
        }).commitContent(info, 0, null));
        assertEquals(20, listenerGot.get().kind);
        assertEquals(uri, ((InputContentWrapper) listenerGot.get().payload).getContentUri());
        assertTrue(targetGot.isEmpty());

        // A listener that returns false lets the commit pass on to the target unchanged, and the
        // target's true is returned.
        assertTrue(new InputCommitConnection(target, (content, flags, opts) -> false).commitContent(info, 0, null));
        assertEquals(Collections.singletonList(info), targetGot);
    }

    @Test
    public void startupRunsDependenciesFirstOnceEach() {
        // The static list is shared across tests, so it is emptied before the order is checked.
        Created.order.clear();
        StartupManager manager = new StartupManager(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        // Only meta-data entries whose value is "androidx.startup" are taken as initializers, so
        // the Object entry is ignored. Base is created first because Top depends on it.
        bundle.putString(Top.class.getName(), "androidx.startup");
        bundle.putString(Base.class.getName(), "androidx.startup");
        bundle.putString(Object.class.getName(), "something else");
        manager.discoverAndInitialize(bundle);
        assertEquals(Arrays.asList("Base", "Top"), Created.order);
        assertEquals("Base", manager.results.get(Base.class));
        assertEquals("Top", manager.results.get(Top.class));
        // A second request for Top returns the cached result and creates nothing, so the order
        // stays at two entries.
        assertSame(manager.results.get(Top.class), manager.doInitialize(Top.class, new java.util.HashSet<>()));
        assertEquals(2, Created.order.size());
    }

    @Test
    public void startupRefusesCyclesAndUnknownClasses() {
        StartupManager manager = new StartupManager(RuntimeEnvironment.getApplication());
        // CycleA needs CycleB, which needs CycleA. The cause's message ends in "Cycle detected."
        // and is wrapped in StartupException. An unknown class name yields a
        // ClassNotFoundException cause.
        StartupException cycle = assertThrows(StartupException.class, () -> manager.doInitialize(CycleA.class, new java.util.HashSet<>()));
        assertTrue(cycle.getCause().getMessage().endsWith("Cycle detected."));
        Bundle bundle = new Bundle();
        bundle.putString("no.such.Initializer", "androidx.startup");
        StartupException unknown = assertThrows(StartupException.class, () -> manager.discoverAndInitialize(bundle));
        assertTrue(unknown.getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void stateHolderKeepsNullAndIgnoresEqualValues() {
        // Null is stored as the NULL_VALUE sentinel and read back as null. Each real change adds 2
        // to sequence ("a" to null gives 2, then "b" gives 4), and setting an equal value leaves
        // it as it is.
        StateHolder holder = new StateHolder("a");
        holder.setValue(null);
        assertNull(holder.getValue());
        assertSame(StateNode.NULL_VALUE, StateHolder.STATE_UPDATER.get(holder));
        assertEquals(2, holder.sequence);
        holder.setValue(null);
        assertEquals(2, holder.sequence);
        holder.setValue("b");
        assertEquals("b", holder.getValue());
        assertEquals(4, holder.sequence);
    }

    @Test
    public void postToMainRunsTheTaskOnTheMainLooper() throws InterruptedException {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        // The worker thread only posts. Nothing runs until the main looper is drained, and the
        // task then runs on the main looper.
        Thread worker = new Thread(() -> MainThreadExecutor.getInstance().postToMain(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn.get());
        assertTrue(MainThreadExecutor.getInstance().helper.mainHandler.getLooper() == Looper.getMainLooper());
    }

    @Test
    public void loadingAnimatorDrivesTheLoadingView() {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
        // The 1000 ms animation is finished by draining 1500 ms of simulated time. The listener
        // hands the final value 1 to the view and invalidates it.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(new LoadingAnimatorListener(new LoadingHolder(view)));
        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(Float.valueOf(1f), view.animatedValue);
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void debugSignsEndTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The debuggable flag is set for this test and removed again in the finally block, along
        // with the property.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            // The debuggable flag plus an empty "debugger.proxy" counts as one sign. ExitTrap
            // reports exit status 0, and the simulated clock shows a 500 ms wait before the exit.
            System.setProperty("debugger.proxy", "");
            DebugDetector oneSign = new DebugDetector(app);
            long start = SystemClock.uptimeMillis();
            assertEquals(0, ExitTrap.statusOf(oneSign));
            assertEquals(500, SystemClock.uptimeMillis() - start);

            // With a proxy value as well there are two signs. debugMonitor exits with status 0
            // without advancing the clock.
            System.setProperty("debugger.proxy", "127.0.0.1:8700");
            long twoSigns = SystemClock.uptimeMillis();
            assertEquals(0, ExitTrap.statusOf(() -> SignatureVerifyManager.debugMonitor(app)));
            assertEquals(twoSigns, SystemClock.uptimeMillis());
        } finally {
            System.clearProperty("debugger.proxy");
            app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void selectorProviderServesAnAppFile() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Writes a file in filesDir, maps it to a content URI under the "files" path and reads it
        // back through the content resolver.
        File file = new File(app.getFilesDir(), "log.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("EP1 01 02".getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = FileProvider.getUriForFile(app, "cn.zenmerel.usbdemo.fileprovider", file);
        assertEquals("content://cn.zenmerel.usbdemo.fileprovider/files/log.txt", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("EP1 01 02", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static PrecomputedTextParams params(float size, android.text.TextDirectionHeuristic direction) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        // Break strategy 1 and hyphenation frequency 0 are fixed, so only size and direction
        // differ between calls.
        return new PrecomputedTextParams(paint, direction, 1, 0);
    }

    private static SpannableStringBuilder editable(String text, int spanStart, int spanEnd, int cursor) {
        SpannableStringBuilder content = new SpannableStringBuilder(text);
        // The EmojiSpan covers [spanStart, spanEnd) exclusive at both ends, and the selection
        // collapses to a cursor at cursor.
        content.setSpan(new EmojiSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(content, cursor);
        return content;
    }

    private static EditorInputConnection connection() {
        // The wrapped connection is the first argument deleteSurrounding takes.
        return new EditorInputConnection(new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true));
    }

    static final class Created {
        /**
         * The creation order shared by all Recording initializers.
         */
        static final List<String> order = new ArrayList<>();
    }

    /** An initializer that records its creation and needs the classes given. */
    abstract static class Recording implements Initializer<String> {
        /**
         * Both returned by create and appended to Created.order, so the tests can see creation
         * order.
         */
        private final String name;
        /**
         * Returned as given from dependencies(), telling the startup manager what to create first.
         */
        private final List<Class<? extends Initializer<?>>> needs;

        Recording(String name, List<Class<? extends Initializer<?>>> needs) {
            this.name = name;
            this.needs = needs;
        }

        @Override
        public String create(Context context) {
            Created.order.add(name);
            return name;
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return needs;
        }
    }

    public static final class Base extends Recording {
        public Base() {
            // No dependencies, so it can be created first.
            super("Base", Collections.emptyList());
        }
    }

    public static final class Top extends Recording {
        public Top() {
            // Depends on Base, so Base must be created before it.
            super("Top", Collections.singletonList(Base.class));
        }
    }

    public static final class CycleA extends Recording {
        public CycleA() {
            // CycleA and CycleB depend on each other, forming the cycle that doInitialize must
            // refuse.
            super("A", Collections.singletonList(CycleB.class));
        }
    }

    public static final class CycleB extends Recording {
        public CycleB() {
            super("B", Collections.singletonList(CycleA.class));
        }
    }
}
