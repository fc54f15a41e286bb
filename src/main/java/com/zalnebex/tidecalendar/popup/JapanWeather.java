/*
 * Downloads and shows a sea weather chart image chosen by pageOffset. The offset is set to 0 or 24
 * by two buttons, or moved by 2 with horizontal swipes, staying between 0 and 24. Each change
 * hides the image, shows the loading view and starts a new WeatherImageTask. The task builds the
 * file name from the offset and decodes the download into a bitmap. It shows the image on success;
 * on an exception it hides the loading view and shows a toast.
 */
package com.zalnebex.tidecalendar.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnebex.tidecalendar.R;

import app.repository.TideUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class JapanWeather extends Activity {

	ImageView weatherImage;

	WeatherImageTask weatherTask;

	LinearLayout loadingLayout;

	/**
	 * Offset formatted into the chart file name; the swipe handlers step it by 2 and stop at 0 and
	 * 24.
	 */
	int pageOffset = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.japan_weather);

		weatherImage = findViewById(R.id.weather_image);
		loadingLayout = findViewById(R.id.image_loading_layout);

		// The first load uses offset 0; later loads each create a new task, because an AsyncTask
		// can run only once.
		weatherTask = new WeatherImageTask();
		weatherTask.execute();
		
		Toast.makeText(this, "좌/우로 슬라이드 하셔서 보시면 됩니다^^", Toast.LENGTH_SHORT).show();
		
		Button weather0Button = findViewById(R.id.weather_0_button);
		Button weather24Button = findViewById(R.id.weather_24_button);

		weather0Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pageOffset = 0;
				loadingLayout.setVisibility(View.VISIBLE);
				weatherImage.setVisibility(View.GONE);
				new WeatherImageTask().execute();

			}
		});
		weather24Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pageOffset = 24;
				loadingLayout.setVisibility(View.VISIBLE);
				weatherImage.setVisibility(View.GONE);
				new WeatherImageTask().execute();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The position from ACTION_DOWN is saved so it can be compared with the position at ACTION_UP.
	 */
	float touchDownX, touchUpX;
	float touchDownY, touchUpY;

	private class WeatherImageTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Stays null if decoding fails; BitmapFactory.decodeStream returns null for data it cannot
		 * decode.
		 */
		Bitmap bitmap = null;

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// For example, offset 6 formats as "06", giving the file "cwmsjp_06.png" after the
				// base URL.
				String filePage = String.format("%02d", pageOffset);
				URL chartUrl = new URL(TideUtils.URL_JAPAN_SEA_WEATHER
						+ "cwmsjp_" + filePage + ".png");
				Log.d("MKT", ">> cwmsjp_" + filePage+".gif");
				URLConnection connection = chartUrl.openConnection();
				connection.connect();

				InputStream in = new BufferedInputStream(
						connection.getInputStream());
				bitmap = BitmapFactory.decodeStream(in);

				in.close();

			} catch (Exception e) {
				e.printStackTrace();
				// After a cancel, onPostExecute is not called; onCancelled ends the loading instead.
				cancel(true);
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(JapanWeather.this, "날씨 이미지 로딩이 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// When decoding returns null without an exception, this path still runs and sets a
			// null bitmap.
			loadingLayout.setVisibility(View.GONE);

			weatherImage.setImageBitmap(bitmap);
			weatherImage.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * At 0 it only shows a toast; otherwise it steps back by 2 (for example, 4 becomes 2) and
	 * reloads.
	 */
	private void showPreviousPage() {
		if (pageOffset == 0) {
			Toast.makeText(this, "여기가 처음입니다.^^", Toast.LENGTH_SHORT).show();
		} else {
			pageOffset -= 2;
			loadingLayout.setVisibility(View.VISIBLE);
			weatherImage.setVisibility(View.GONE);
			new WeatherImageTask().execute();
		}
	}

	/**
	 * At 24 it only shows a toast; otherwise it steps forward by 2 (for example, 22 becomes 24)
	 * and reloads.
	 */
	private void showNextPage() {
		if (pageOffset == 24) {
			Toast.makeText(this, "여기까지만 보실 수 있습니다.^^", Toast.LENGTH_SHORT)
					.show();
		} else {
			pageOffset += 2;
			loadingLayout.setVisibility(View.VISIBLE);
			weatherImage.setVisibility(View.GONE);
			new WeatherImageTask().execute();
		}
	}

	/**
	 * Only the horizontal direction between DOWN and UP matters. Moving right goes to the previous
	 * chart, moving left to the next, and equal X changes nothing. Any movement counts, however
	 * small.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = event.getX();
			touchUpY = event.getY();

			if (touchDownX < touchUpX) {
				// 이전 화면
				showPreviousPage();
			}

			if (touchDownX > touchUpX) {
				// 다음 화면
				showNextPage();
			}

			break;
		}

		return false;
	}

}
