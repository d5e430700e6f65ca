package com.dordavex.jobs;

import static org.junit.Assert.assertEquals;

import com.dordavex.AppTestBase;
import com.dordavex.activities.FirstTimeActivity;
import com.dordavex.activities.HomeScreenTemp;

import org.junit.Test;

public class StartJobsTest extends AppTestBase {

	/** J1: the first start shows the tutorial, three taps lead home, and the next start goes straight home. */
	@Test
	public void firstRunShowsTutorialOnceThenHome() throws Exception {
		app.launch();
		assertEquals(FirstTimeActivity.class, app.current().getClass());
		app.exec("click iv_stepimage").exec("click iv_stepimage").exec("click iv_stepimage");
		assertEquals(HomeScreenTemp.class, app.current().getClass());
		assertEquals(HomeScreenTemp.class, new host.Console().launch().current().getClass());
	}
}
