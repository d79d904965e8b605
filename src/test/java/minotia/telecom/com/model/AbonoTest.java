/*
 * Checks how Abono.parseEquipos turns a JSON equipment array into offers. Each label is the model
 * name plus the cost cut to whole pesos, the value is that whole number, and the second argument
 * decides whether the msi flag of the data is kept.
 */
package minotia.telecom.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbonoTest {

    /**
     * Both entries say msi true, so any false msi seen in a test comes from parseEquipos and not
     * from the data.
     */
    private static final String EQUIPOS = "[{\"modelName\":\"Extensor WiFi\",\"cost\":\"499.90\",\"urlImage\":\"http://127.0.0.1/e.png\",\"msi\":true},"
            + "{\"modelName\":\"Telefono\",\"cost\":\"1200\",\"urlImage\":\"http://127.0.0.1/t.png\",\"msi\":true}]";

    @Test
    public void equipmentCatalogueBecomesOffersWithWholePesoLabels() throws Exception {
        ArrayList<Abono> extensores = Abono.parseEquipos(new JSONArray(EQUIPOS), 1);
        assertEquals(2, extensores.size());
        // The cost 499.90 becomes 499 in both the label and the value, so the decimals are dropped
        // and not rounded up.
        assertEquals("Extensor WiFi $499", extensores.get(0).getLabel());
        assertEquals(499f, extensores.get(0).getValor(), 0f);
        assertTrue(extensores.get(0).isMsi());
        assertFalse(extensores.get(0).isSelected());
    }

    @Test
    public void phonesAreNeverOfferedInMonthlyInstalments() throws Exception {
        // With 2 as the second argument, msi comes back false for both entries even though the
        // JSON says true.
        ArrayList<Abono> telefonos = Abono.parseEquipos(new JSONArray(EQUIPOS), 2);
        assertFalse(telefonos.get(0).isMsi());
        assertFalse(telefonos.get(1).isMsi());
    }
}
