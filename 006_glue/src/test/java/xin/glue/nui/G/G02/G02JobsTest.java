/*
 * Runs each scheduled job once by calling executeJob with a null context, after seeding the tables
 * it reads. It then checks the rows, log lines or console output the job leaves. Log output is
 * caught by adding a WriterAppender through capture, and console output by swapping System.out.
 * The TCP test waits for a fixed port, runs the client job on a daemon thread and repeats the
 * server job until the log shows a message. The last test starts both schedulers through their
 * mains and compares the job classes of their triggers.
 */
package xin.glue.nui.G.G02;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.quartz.Scheduler;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.scheduling.PosQuartzJobBean;

import xin.glue.MesTestSupport;

/**
 * The Quartz jobs of the folder, each run as its scheduler runs it (executeJob), and the mains that
 * start the schedulers.
 */
public class G02JobsTest extends MesTestSupport {

	/**
	 * Adds a WriterAppender to the logger of the given class and returns its buffer. The appender
	 * stays attached, so every later line of that logger also lands in this buffer.
	 */
	static StringWriter capture(Class category) {
		StringWriter out = new StringWriter();
		Logger.getLogger(category).addAppender(new WriterAppender(new SimpleLayout(), out));
		return out;
	}

	@Test
	public void smsTranActionRunsThePendingTelegramsAndCommits() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CHARGE_STAT) VALUES ('G4S0000001', '2')");
		// The rows below store in TC_MSG the text after the first 9 characters, as many as the id
		// NIG020530 has, and store the full length in TC_LEN.
		String tc = G02Test.tc("NIG020530", "CHARGE_NO", "G4S0000001", "MAT_CD", "WIRE", "MAT_WGT", new BigDecimal("0.7"));
		// Two pending rows of factories S and H hold the same telegram. The asserts show the job
		// applies and marks only the S row.
		sql("INSERT INTO TBG06_L2_RECV_DATA (SEQ_NO, FAC_CLF, TC_ID, TC_LEN, TC_MSG, RECV_FL) VALUES (940001, 'S', 'NIG020530', '" + tc.length() + "', '" + tc.substring(9) + "', 'N')",
				"INSERT INTO TBG06_L2_RECV_DATA (SEQ_NO, FAC_CLF, TC_ID, TC_LEN, TC_MSG, RECV_FL) VALUES (940002, 'H', 'NIG020530', '" + tc.length() + "', '" + tc.substring(9) + "', 'N')");
		new SMSTranAction().executeJob(null);
		// compareTo is used instead of equals, because BigDecimal equals also compares scale, so
		// 0.70 would not equal 0.7.
		assertEquals(0, new BigDecimal("0.7").compareTo((BigDecimal) value("SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'G4S0000001' AND PROC_CD = 'JL'")));
		assertEquals("Y", value("SELECT RECV_FL FROM TBG06_L2_RECV_DATA WHERE SEQ_NO = 940001"));
		// rows of another factory are left for their own job
		assertEquals("N", value("SELECT RECV_FL FROM TBG06_L2_RECV_DATA WHERE SEQ_NO = 940002"));
	}

	@Test
	public void smsDailyProductSumsTheDayBefore() {
		// Yesterday in local time as yyyyMMdd, the key under which the summary row is read.
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		// Two charges end yesterday, 200 + 210.5 = 410.5. The third ends far in the future and
		// falls outside the day.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PRODNM_CD, CHARGE_WGT, CASTING_END_DTIME) VALUES ('G4Y0000001', 'G4PRD', 200, '" + yesterday + "120000')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PRODNM_CD, CHARGE_WGT, CASTING_END_DTIME) VALUES ('G4Y0000002', 'G4PRD', 210.5, '" + yesterday + "130000')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PRODNM_CD, CHARGE_WGT, CASTING_END_DTIME) VALUES ('G4Y0000003', 'G4PRD', 999, '20990101120000')");
		new SMSDailyProduct().executeJob(null);
		assertEquals("2", value("SELECT DAY_CH_CNT FROM TBG02_SMS_DAILY_PROD WHERE REP_DATE = ? AND REP_KEY = 'G4PRD'", yesterday));
		assertEquals("410.5", value("SELECT DAY_CH_WGT FROM TBG02_SMS_DAILY_PROD WHERE REP_DATE = ? AND REP_KEY = 'G4PRD'", yesterday));
		// a second run updates the day's row
		sql("UPDATE TBG02_CHARGE_COMM SET CASTING_END_DTIME = '" + yesterday + "140000' WHERE CHARGE_NO = 'G4Y0000003'");
		new SMSDailyProduct().executeJob(null);
		assertEquals("3", value("SELECT DAY_CH_CNT FROM TBG02_SMS_DAILY_PROD WHERE REP_DATE = ? AND REP_KEY = 'G4PRD'", yesterday));
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBG02_SMS_DAILY_PROD WHERE REP_DATE = ? AND REP_KEY = 'G4PRD'", yesterday)).longValue());
	}

	@Test
	public void layoutEditShowsTheFieldsOfItsTelegram() {
		// The console is restored in finally, so a failing job cannot leave System.out redirected
		// for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			new PosLayoutEdit().executeJob(null);
		} finally {
			System.setOut(out);
		}
		assertTrue(shown.toString(), shown.toString().contains("MSG_ID=NIG020610"));
		assertTrue(shown.toString(), shown.toString().contains("SLAB_NO="));
	}

	@Test
	public void sampleJobLogs() {
		StringWriter log = capture(SampleJob.class);
		new SampleJob().executeJob(null);
		assertTrue(log.toString().contains("execute sample job"));
	}

	@Test
	public void tcpClientServesThePendingTelegramsToTcpSrvr() throws Exception {
		sql("INSERT INTO TBG06_TC_SEND (SEQ_NO, TC_ID, TC_MSG) VALUES (940001, 'NIG029001', 'G4 TCP TELEGRAM')");
		StringWriter log = capture(PosQuartzJobBean.class);
		// port 5001 is fixed: wait while another run (a test JVM, the web application) serves on it
		for (int i = 0; i < 240 && !free(5001); i++) {
			Thread.sleep(500);
		}
		// The client job waits for a connection, so it runs on its own thread. As a daemon thread
		// it cannot keep the JVM alive if it never returns.
		Thread server = new Thread() {
			public void run() {
				new TCPCLIENT().executeJob(null);
			}
		};
		server.setDaemon(true);
		server.start();
		// TCPSRVR connects to the address of tcpsrvr.properties (this machine, port 5001) and reads
		// one line; until TCPCLIENT listens its connection is refused
		for (int i = 0; i < 50 && !log.toString().contains("TCPIPMAIN sMsg"); i++) {
			new TCPSRVR().executeJob(null);
			Thread.sleep(100);
		}
		assertTrue(log.toString(), log.toString().contains("G4 TCP TELEGRAM"));
		// SEND_FL is polled up to 5 seconds, as the client thread may still be working after the
		// message is logged.
		for (int i = 0; i < 50 && !"Y".equals(value("SELECT SEND_FL FROM TBG06_TC_SEND WHERE SEQ_NO = 940001")); i++) {
			Thread.sleep(100);
		}
		assertEquals("Y", value("SELECT SEND_FL FROM TBG06_TC_SEND WHERE SEQ_NO = 940001"));
	}

	@Test
	public void mainsStartTheSchedulersOfTheJobs() throws Exception {
		// Each main starts a scheduler that the shared bean factory holds by name, and the test
		// fetches both here.
		SchedulerTest.main(new String[0]);
		SendTest.main(new String[0]);
		Scheduler scheduler = (Scheduler) PosContext.getBeanFactory().getBeanObject("scheduler");
		Scheduler scheduler1 = (Scheduler) PosContext.getBeanFactory().getBeanObject("scheduler1");
		try {
			assertTrue(scheduler.isStarted());
			assertTrue(scheduler1.isStarted());
			assertTrue(jobClasses(scheduler).containsAll(java.util.Arrays.asList(SampleJob.class, SMSTranAction.class, PosLayoutEdit.class, SMSDailyProduct.class)));
			assertTrue(jobClasses(scheduler1).containsAll(java.util.Arrays.asList(TCPCLIENT.class, TCPSRVR.class)));
		} finally {
			// the first triggers fire after 10 s or more: keep the jobs of the test run from firing
			scheduler.standby();
			scheduler1.standby();
		}
	}

	/**
	 * Binding succeeds only while no other socket holds the port. Try-with-resources closes the
	 * probe before the method returns.
	 */
	static boolean free(int port) {
		try (java.net.ServerSocket probe = new java.net.ServerSocket(port)) {
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/**
	 * Collects the job class behind each trigger of the default group only, so jobs triggered from
	 * other groups are not seen.
	 */
	static java.util.Set jobClasses(Scheduler scheduler) throws Exception {
		java.util.Set classes = new java.util.HashSet();
		String[] names = scheduler.getTriggerNames(Scheduler.DEFAULT_GROUP);
		for (int i = 0; i < names.length; i++) {
			org.quartz.Trigger trigger = scheduler.getTrigger(names[i], Scheduler.DEFAULT_GROUP);
			classes.add(scheduler.getJobDetail(trigger.getJobName(), trigger.getJobGroup()).getJobClass());
		}
		return classes;
	}
}
