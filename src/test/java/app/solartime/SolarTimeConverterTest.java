package app.solartime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SolarTimeConverterTest {

    @Test
    public void clockTimeInBeijingIsThirteenMinutesAheadOfSolarTime() {
        SolarTimeConverter.loadData();
        float longitude = SolarTimeConverter.provinceCities.get("北京").get("北京")[1];
        // (116.24 - 120) * 238 s = -894 s, plus the table's +114 s for 6月1日: -780 s = -13 min.
        assertEquals("2024年06月01日 11:47", SolarTimeConverter.toLocalSolarTime("2024年6月1日 12:00", longitude));
    }
}
