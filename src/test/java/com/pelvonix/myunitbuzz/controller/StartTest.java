package com.pelvonix.myunitbuzz.controller;

import com.pelvonix.myunitbuzz.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startOpensSignInThenOwnerReachesDashboard() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        assertTrue(dashboard != null);
    }
}
