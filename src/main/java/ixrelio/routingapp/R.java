package ixrelio.routingapp;

/**
 * Defines resource identifiers for various resources.
 */
public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static int BInstallerView = 2131296257;

    public static int buttonDownload = 2131296364;

    public static int progressDownload = 2131296645;

    public static int textViewDownloadSummary = 2131296746;

    public static int textViewSegmentSummary = 2131296747;

    public static int view_segments = 2131296785;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_binstaller = 2131492892;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int numberOfSegments = 2131689473;
  }

  public static final class string {
    private string() {
    }

    public static int action_calc_route = 2131820571;

    public static int action_cancel = 2131820572;

    public static int action_choose_folder = 2131820573;

    public static int action_delete = 2131820574;

    public static int action_download = 2131820575;

    public static int action_info = 2131820576;

    public static int action_nogo_select = 2131820577;

    public static int action_profile_settings = 2131820578;

    public static int action_select = 2131820579;

    public static int action_select_from = 2131820580;

    public static int action_select_profile = 2131820581;

    public static int action_select_to = 2131820582;

    public static int action_servermode = 2131820583;

    public static int action_share = 2131820584;

    public static int action_update = 2131820585;

    public static int action_version1 = 2131820586;

    public static int action_version2 = 2131820587;

    public static int action_version3 = 2131820588;

    public static int action_version_diff1 = 2131820589;

    public static int action_version_diff2 = 2131820590;

    public static int action_version_diff3 = 2131820591;

    public static int action_via_select = 2131820592;

    public static int app_name = 2131820594;

    public static int cancel = 2131820627;

    public static int cancel_download = 2131820628;

    public static int channel_name = 2131820629;

    public static int close = 2131820634;

    public static int error = 2131820655;

    public static int exit = 2131820658;

    public static int i_know = 2131820664;

    public static int import_profile = 2131820666;

    public static int main_action = 2131820708;

    public static int main_action_1 = 2131820709;

    public static int main_action_2 = 2131820710;

    public static int msg_alternative = 2131820738;

    public static int msg_download_cancel = 2131820739;

    public static int msg_download_failed = 2131820740;

    public static int msg_download_start = 2131820741;

    public static int msg_download_started = 2131820742;

    public static int msg_download_succeed = 2131820743;

    public static int msg_no_profile = 2131820744;

    public static int msg_no_wpt = 2131820745;

    public static int msg_no_wpt_selection = 2131820746;

    public static int msg_read_wpt_error = 2131820747;

    public static int msg_status_result = 2131820748;

    public static int msg_too_much_data = 2131820749;

    public static int msg_too_much_wpts = 2131820750;

    public static int msg_wpt_selection = 2131820751;

    public static int no = 2131820826;

    public static int notification_channel_id = 2131820827;

    public static int notification_title = 2131820828;

    public static int ok = 2131820829;

    public static int profile_filename_example = 2131821760;

    public static int success = 2131821777;

    public static int summary_delete = 2131821778;

    public static int summary_download = 2131821779;

    public static int summary_new_version = 2131821780;

    public static int summary_segments = 2131821781;

    public static int summary_timeoutfree = 2131821782;

    public static int summary_version = 2131821783;

    public static int summary_version_diff = 2131821784;

    public static int title_action = 2131821785;

    public static int title_delete = 2131821786;

    public static int title_download = 2131821787;

    public static int title_sdcard = 2131821788;

    public static int title_timeoutfree = 2131821789;

    public static int title_version = 2131821790;

    public static int title_version_diff = 2131821791;

    public static int yes = 2131821792;
  }
}
