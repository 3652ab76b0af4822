package com.melmetec.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogCartTest {

    @Test
    public void setup() throws Exception {
        RetailApp app = (RetailApp) RuntimeEnvironment.getApplication();
        Host.signedIn(app);
        System.out.println("employees " + app.getRepository().readSync(com.melmetec.icore.model.employee.Employee.class).size()
            + " offers " + app.getRepository().readSync(com.melmetec.icore.model.catalog.ShopOffer.class).size());
        System.out.println("profile " + app.getSettings().getProfileId() + " channel " + app.getSettings().getChannelId() + " device " + app.getSettings().getDeviceId());
        assertTrue(app.isUserLogged());
    }
}
