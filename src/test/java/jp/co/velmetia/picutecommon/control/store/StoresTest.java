/*
 * Runs the data stores against a fresh Robolectric install. The first test walks every bundled
 * list that the item and resource stores return and opens each image path they give as an asset.
 * The second test records two downloads and one style through the billing store, creates files for
 * only one download, and then deletes that file. After each call to the notice store's
 * clearNotices, it checks what the resource and billing stores still report. DatabaseHelper's
 * static instance is cleared around every test, so each test builds its database anew.
 */
package jp.co.velmetia.picutecommon.control.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.velmetia.picutecommon.control.dto.ItemDetail;
import jp.co.velmetia.picutecommon.control.dto.ProductInfo;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;
import jp.co.velmetia.picutecommon.data.DataHub;
import jp.co.velmetia.picutecommon.data.dao.ResourceDao;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The stores as the camera, editor, shop and top screen call them, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
  private Context context;

  @Before
  public void setUp() {
    // Clearing runs before each test as well as after it, so the first test in the class also
    // starts without an instance left over from another test class.
    forgetDatabase();
    context = RuntimeEnvironment.getApplication();
  }

  /** DatabaseHelper keeps a static instance, while each test has its own files. */
  @After
  public void forgetDatabase() {
    // The field is found by its name through reflection, so renaming it in DatabaseHelper breaks
    // this at run time and not at compile time.
    ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
  }

  @Test
  public void everyListShowsBundledItemsThatCanBeUsed() throws Exception {
    ItemStore camera = new ItemStore(context);
    List frameStyles = camera.getAllItems();
    assertTrue("the 'none' style and at least one more", frameStyles.size() >= 2);
    // Takes the second style, since the assertion above counts a 'none' style in the list, and
    // passes that style's path as the category.
    assertUsable(camera.getItemsByCategory(((ResourceFile) frameStyles.get(1)).getPath()));

    ResourceStore editor = new ResourceStore(context);
    List<String> fonts = fontsInZip();
    for (String type : new String[] {"01", "02", "03", "04"}) {
      List styles = editor.getResourcesByType(type);
      assertFalse(type, styles.isEmpty());
      for (Object style : styles) {
        assertAsset(((ResourceFile) style).getPathNormal());
      }
      // Lists the items of the last style of each type; every style of the type must still show
      // its normal image as an asset.
      List items = editor.getResources(type, ((ResourceFile) styles.get(styles.size() - 1)).getPath());
      assertUsable(items);
      if ("04".equals(type)) {
        // A count of 8 labels passes this check and a count of 6 fails it.
        assertEquals("labels come in groups of four", 0, items.size() % 4);
        for (Object label : items) {
          // A label's font must equal an entry name in fonts.zip exactly, including any folder
          // part of that name.
          assertTrue(fonts.contains(((ResourceLabelDto) label).getFont()));
        }
      }
    }
    assertUsable(editor.getResources("05", null));
    // A DAO over the editor's own open database counts the table rows directly, so the store's
    // list for type "05" is checked against the rows stored with a null style.
    ResourceDao dao = DataHub.getInstance().getDaoFactory().createResourceDao(editor.openDatabase(), context);
    assertEquals("words have no style", editor.getResources("05", null).size(), dao.countByTypeAndStyle("05", null));
    assertNotNull("the camera's frame opens in the editor", editor.getResource("frame0001"));

    List pens = editor.getAllResources();
    assertTrue(pens.size() >= 4);
    // The fourth entry of the full list must be a pen.
    assertTrue(pens.get(3) instanceof ResourcePenDto);
    assertUsable(pens);

    List effects = editor.getUnusedResources();
    assertEquals(11, effects.size());
    assertEquals("ect0000008", ((ResourceEffectDto) effects.get(0)).getId());

    List backgrounds = editor.getResourceCategories();
    assertEquals(11, backgrounds.size());
    assertUsable(backgrounds);
  }

  @Test
  public void downloadedItemIsCleanedOnceItsFilesAreGone() throws Exception {
    // One style record comes first, then two download records whose type and style ids match that
    // style.
    BillingStore billing = new BillingStore(context);
    ItemDetail style = new ItemDetail();
    style.setTitle("02");
    style.setSubtitle("51");
    style.setImageName("icon51.png");
    billing.savePurchaseDto(style);
    billing.saveAllPurchases(Arrays.asList(download("p0001"), download("p0002")));

    ResourceStore store = new ResourceStore(context);
    // Files are created only for p0001: a low-resolution image and a high-resolution file. p0002
    // has none, so the first clear removes it.
    File low = new File(PicuteUtil.getLowresPath(context, "02"), "low_p0001.png");
    File high = new File(PicuteUtil.getPathForCode("02"), "p0001");
    low.getParentFile().mkdirs();
    high.getParentFile().mkdirs();
    assertTrue(low.createNewFile() && high.createNewFile());

    NoticeStore top = new NoticeStore(context);
    top.clearNotices();
    List left = store.getResources("02", "51");
    assertEquals(1, left.size());
    assertEquals("p0001", ((ResourceDto) left.get(0)).getId());
    assertNull(store.getResource("p0002"));

    // Deleting only the high-resolution file is enough to drop p0001 at the next clear.
    assertTrue(high.delete());
    top.clearNotices();
    // When no items are left, the store returns null and not an empty list.
    assertNull(store.getResources("02", "51"));
    assertFalse("the style goes with its last item", billing.hasPurchase("02", "51"));
    assertEquals("bundled styles stay, the item-less 'none' too", 2, store.getResourcesByType("01").size());
  }

  /**
   * The fields are filled to match the test: description and url carry the type and style ids "02"
   * and "51", and category and tag carry the file names that are created or looked up above.
   */
  private static ProductInfo download(String productId) {
    ProductInfo info = new ProductInfo();
    info.setTitle(productId);
    info.setAuthor("shop01");
    info.setDescription("02");
    info.setUrl("51");
    info.setThumbnail("Downloaded");
    info.setCategory("low_" + productId + ".png");
    info.setTag(productId + ".png");
    return info;
  }

  /**
   * The list must be non-null and non-empty. Every low-resolution path must open, and a
   * high-resolution path is checked only when it is present.
   */
  private void assertUsable(List items) throws Exception {
    assertTrue(items != null && !items.isEmpty());
    for (Object item : items) {
      ResourceDto dto = (ResourceDto) item;
      assertAsset(dto.getImageLowPath());
      if (dto.getImageHighPath() != null) {
        assertAsset(dto.getImageHighPath());
      }
    }
  }

  private void assertAsset(String path) throws Exception {
    assertNotNull(path);
    // Opening a missing asset throws an exception, which fails the test; the stream is closed at
    // once because only its existence matters.
    context.getAssets().open(path).close();
  }

  /**
   * Collects the name of every entry in the zip, folder entries included, in the order they are
   * stored.
   */
  private List<String> fontsInZip() throws Exception {
    List<String> names = new ArrayList<String>();
    ZipInputStream zip = new ZipInputStream(context.getAssets().open("fonts.zip"));
    for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
      names.add(entry.getName());
    }
    zip.close();
    return names;
  }
}
