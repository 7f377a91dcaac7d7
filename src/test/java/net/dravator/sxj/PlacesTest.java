/*
 * Robolectric tests that open the tour, convenience, nearby-search, map and weather screens
 * against the shared StandInServer and check what they show and start. Each test starts a screen
 * with string extras or a plain intent. It then runs the main looper through TestSupport.waitFor
 * until the background load fills an adapter to the expected count. Finally it checks row texts,
 * or the intent that a tap started, through assertStarted.
 */
package net.dravator.sxj;

import static net.dravator.sxj.TestSupport.open;
import static net.dravator.sxj.TestSupport.rowText;
import static net.dravator.sxj.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.sxj.activity.ConvenienceActivity;
import net.dravator.sxj.activity.NearbyActivity;
import net.dravator.sxj.activity.NearbyMapActivity;
import net.dravator.sxj.activity.NewsDetailActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.activity.ShenXianJuActivity;
import net.dravator.sxj.activity.TitickActivity;
import net.dravator.sxj.activity.WeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tour page, convenience services, nearby search and map, weather, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlacesTest {

	/**
	 * Resetting the server to its seed data keeps the expected counts, such as five rows,
	 * independent of what earlier tests changed.
	 */
	@Before
	public void setUp() {
		TestSupport.server();
	}

	/**
	 * Each call takes the next intent the activity started off the shadow's queue, so two checks
	 * after one tap would see different intents; if nothing was started, the call throws and the
	 * test fails.
	 */
	private static void assertStarted(Activity from, Class<?> cls, String key, String value) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		assertEquals(value, intent.getStringExtra(key));
	}

	@Test
	public void tourPageListsItemsAndTapOpensTheModule() {
		ShenXianJuActivity tour = open(ShenXianJuActivity.class, "id", "500", "title", "神仙居");
		ListView list = (ListView) tour.findViewById(R.id.listView);
		// Rows arrive from a background request, so the looper runs until the wrapped adapter,
		// headers excluded, holds five.
		TestSupport.waitFor(() -> rows(list).getCount() == 5);
		assertEquals("神仙居景区简介", rowText(list, 0, R.id.tvSxjTitle));
		// Rows start after the pull header and the landscape header.
		list.performItemClick(null, 2, 0);
		// Position 2 minus the two headers is row 0, whose title is checked above.
		assertStarted(tour, NewsDetailActivity.class, "id", "1031");
	}

	@Test
	public void convenienceListsServicesAndTapOpensTheService() {
		ConvenienceActivity services = open(ConvenienceActivity.class, "id", "700", "title", "便民服务");
		ListView list = (ListView) services.findViewById(R.id.listView);
		TestSupport.waitFor(() -> rows(list).getCount() == 5);
		// getView builds a fresh row, listener included, so the service starts from the row's own
		// button and not from an item click on the list.
		rows(list).getView(1, null, list).findViewById(R.id.ibtnClickActivity).performClick();
		assertStarted(services, TitickActivity.class, "title", "有奖竞猜");
	}

	@Test
	public void nearbySearchesAreListedNewestFirstAndCleared() {
		NearbyActivity nearby = open(NearbyActivity.class, "id", "800", "title", "周边");
		ListView history = (ListView) nearby.findViewById(R.id.historyListView);
		GridView keys = (GridView) nearby.findViewById(R.id.nearbyItemGridView);
		// the stored history loads on the action a pick uses: let that land first
		TestSupport.waitForBackground();
		keys.performItemClick(null, 2, 2);
		assertStarted(nearby, NearbyMapActivity.class, "key", "银行");
		// The pick is also written to history, which fills in asynchronously.
		TestSupport.waitFor(() -> history.getAdapter().getCount() == 1);

		((EditText) nearby.findViewById(R.id.etSearch)).setText(" 停车场 ");
		// The typed key carries spaces around it, and the started intent must hold it trimmed.
		nearby.findViewById(R.id.btnSearch).performClick();
		assertStarted(nearby, NearbyMapActivity.class, "key", "停车场");
		TestSupport.waitFor(() -> history.getAdapter().getCount() == 2);
		// The newest search is row 0 and the older grid pick follows it.
		assertEquals("停车场", rowText(history, 0, R.id.tvHistoryKey));
		assertEquals("银行", rowText(history, 1, R.id.tvHistoryKey));
		assertEquals(View.VISIBLE, history.getVisibility());

		nearby.findViewById(R.id.btnClearHistory).performClick();
		// Clearing empties the adapter asynchronously, and only then are the visibility checks
		// below valid.
		TestSupport.waitFor(() -> history.getAdapter().getCount() == 0);
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.tvNullSearch).getVisibility());
	}

	@Test
	public void mapReportsTheHitCountNearTheUser() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyMapActivity.class).putExtra("key", "银行");
		NearbyMapActivity map = Robolectric.buildActivity(NearbyMapActivity.class, intent).setup().get();
		// texts puts every shown TextView's text on its own line, so an exact match means the
		// alert shows just this one line.
		TestSupport.waitFor(() -> "共搜到4结果\n".equals(TestSupport.texts(map.findViewById(R.id.alertView))));
		assertEquals("银行", ((TextView) map.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void weatherListsTheDays() {
		// The weather screen is built with no extras.
		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		GridView days = (GridView) weather.findViewById(R.id.weatherGridView);
		TestSupport.waitFor(() -> days.getAdapter().getCount() == 5);
		assertEquals("多云", ((TextView) weather.findViewById(R.id.tvWeather)).getText().toString());
		assertEquals("22", ((TextView) weather.findViewById(R.id.tvWeatherNum)).getText().toString());
		// Day index 2 of the five is the third cell.
		View wednesday = days.getAdapter().getView(2, null, days);
		assertEquals("星期三", ((TextView) wednesday.findViewById(R.id.tvWeek)).getText().toString());
		assertEquals("雨", ((TextView) wednesday.findViewById(R.id.tvWeather)).getText().toString());
		// The last of the five cells hides its line view with INVISIBLE, which keeps its space,
		// where GONE would not.
		assertEquals(View.INVISIBLE, days.getAdapter().getView(4, null, days).findViewById(R.id.lineView).getVisibility());
	}
}
