/*
 * Checks, under Robolectric, what BaseActivity and BaseFragment do with calls registered through
 * addCall as the lifecycle moves. FakeCall only counts its cancel() calls. Thin subclasses expose
 * addCall, each test drives pause, resume and destroy through an ActivityController, and the
 * assertions then read the cancel counts.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The requests a screen registers with addCall: pausing cancels the unfinished ones, destroying
 * cancels what is still running and forgets them all, so no answer reaches a screen that is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingCallRulesTest {

	/** A request that only records how often it was cancelled. */
	static class FakeCall implements Call<String> {
		/**
		 * isCanceled is derived from this count, so a second cancel of the same call would show up
		 * as 2 and fail the equality checks.
		 */
		int cancels;

		@Override public Response<String> execute() throws IOException { throw new IOException("not sent"); }
		@Override public void enqueue(Callback<String> callback) { }
		@Override public boolean isExecuted() { return true; }
		@Override public void cancel() { cancels++; }
		@Override public boolean isCanceled() { return cancels > 0; }
		/**
		 * A clone starts with a count of zero, so it never inherits cancels.
		 */
		@Override public Call<String> clone() { return new FakeCall(); }
		@Override public Request request() { return new Request.Builder().url("http://127.0.0.1/").build(); }
		@Override public Timeout timeout() { return Timeout.NONE; }
	}

	/**
	 * register passes straight through to addCall under the given key.
	 */
	public static class CallsActivity extends BaseActivity {
		void register(String key, Call<String> call) {
			addCall(key, call);
		}
	}

	public static class CallsFragment extends BaseFragment {
		void register(String key, Call<String> call) {
			addCall(key, call);
		}
	}

	@Test
	public void activityCancelsOnPauseAndForgetsOnDestroy() {
		ActivityController<CallsActivity> controller = Robolectric.buildActivity(CallsActivity.class).setup();
		CallsActivity activity = controller.get();
		FakeCall list = new FakeCall();
		FakeCall detail = new FakeCall();
		activity.register("list", list);
		activity.register("detail", detail);
		// A null call under its own key must not make the later pause or destroy throw, because
		// the test fails on any exception.
		activity.register("none", null);

		// Each of the two registered calls is cancelled exactly once.
		controller.pause();
		assertEquals(1, list.cancels);
		assertEquals(1, detail.cancels);

		// Calls cancelled on pause are not cancelled again; one sent after resuming is.
		controller.resume();
		FakeCall again = new FakeCall();
		activity.register("again", again);
		// The chain runs pause before destroy, so a count of 1 for again shows that it is
		// cancelled once across both steps, not once per step.
		controller.pause().stop().destroy();
		assertEquals(1, list.cancels);
		assertEquals(1, again.cancels);
	}

	@Test
	public void aRepeatedKeyReplacesTheEarlierCall() {
		ActivityController<CallsActivity> controller = Robolectric.buildActivity(CallsActivity.class).setup();
		FakeCall first = new FakeCall();
		FakeCall second = new FakeCall();
		controller.get().register("list", first);
		controller.get().register("list", second);
		controller.pause();
		// first is never cancelled, because it was replaced before the pause.
		assertFalse(first.isCanceled());
		assertTrue(second.isCanceled());
	}

	@Test
	public void fragmentFollowsItsHostsPauseAndDestroy() {
		// The fragment is added with a tag and no container, so it has no view. Its calls follow
		// the host's lifecycle, driven by the host's controller.
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		CallsFragment fragment = new CallsFragment();
		controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "calls").commitNow();
		FakeCall list = new FakeCall();
		fragment.register("list", list);

		controller.pause();
		assertEquals(1, list.cancels);

		controller.resume();
		FakeCall more = new FakeCall();
		fragment.register("more", more);
		// As with the activity, the call cancelled at the first pause stays at one cancel through
		// destroy, and the call registered after resume gets one.
		controller.pause().stop().destroy();
		assertEquals(1, list.cancels);
		assertEquals(1, more.cancels);
	}
}
