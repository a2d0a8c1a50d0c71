package com.renmefen.spbar;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmefen.spbar.HomeScreen.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: places one widget of each size, as a home screen does, and prints
 * what each shows. Run it with: mvn -B -q test -Dtest=ShowWidgets
 */
@RunWith(RobolectricTestRunner.class)
public class ShowWidgets {

    @Test
    public void placeOneWidgetOfEachSize() {
        for (Size size : HomeScreen.sizes()) {
            View shown = HomeScreen.view(HomeScreen.place(size, 1)[0]);
            TextView clock = shown.findViewById(size.clock);
            TextView fecha = shown.findViewById(R.id.fecha);
            int escudo = shadowOf(((ImageView) shown.findViewById(R.id.escudo)).getDrawable())
                    .getCreatedFromResId();
            System.out.println("Widget " + size.suffix + ": "
                    + (clock == null ? "analog clock" : clock.getText() + "  " + fecha.getText())
                    + ", crest " + shown.getResources().getResourceEntryName(escudo));
        }
    }
}
