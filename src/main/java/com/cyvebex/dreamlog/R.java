package com.cyvebex.dreamlog;

public final class R {
    public static final class array {
        public static final int dream_log_click_dialog_items=0x7f050000;
        public static final int settings_items=0x7f050002;
        public static final int stats_click_dialog_items=0x7f050001;
    }
    public static final class drawable {
        public static final int blue=0x7f020000;
        public static final int butterflies=0x7f020001;
        public static final int dream_types_background=0x7f020002;
        public static final int emo_im_happy=0x7f020003;
        public static final int emo_im_sad=0x7f020004;
        public static final int emo_im_surprised=0x7f020005;
        public static final int emo_im_yelling=0x7f020006;
        public static final int facebook_icon=0x7f020007;
        public static final int full_logo=0x7f020008;
        public static final int green=0x7f020009;
        public static final int header_background=0x7f02000a;
        public static final int ic_menu_help=0x7f02000b;
        public static final int ic_menu_info_details=0x7f02000c;
        public static final int ic_menu_preferences=0x7f02000d;
        public static final int ic_menu_start_conversation=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int left_blue=0x7f020010;
        public static final int left_blue_transparent=0x7f020011;
        public static final int left_green=0x7f020012;
        public static final int left_green_transparent=0x7f020013;
        public static final int left_pink=0x7f020014;
        public static final int left_pink_transparent=0x7f020015;
        public static final int left_red=0x7f020016;
        public static final int left_red_transparent=0x7f020017;
        public static final int logo=0x7f020018;
        public static final int pink=0x7f020019;
        public static final int red=0x7f02001a;
        public static final int round_box=0x7f02001b;
    }
    public static final class id {
        public static final int aboutText=0x7f090002;
        public static final int butterfliesImage=0x7f090010;
        public static final int buttonOne=0x7f09002a;
        public static final int buttonTwo=0x7f09002b;
        public static final int continueButton=0x7f090017;
        public static final int copyrightText=0x7f090001;
        public static final int dreamEmotionLabel=0x7f090008;
        public static final int dreamEmotionText=0x7f090009;
        public static final int dreamEntry=0x7f09000c;
        public static final int dreamLogCreated=0x7f090007;
        public static final int dreamLogPost=0x7f090006;
        public static final int dreamOptionList=0x7f090004;
        public static final int dreamTabLayout=0x7f09000a;
        public static final int dreamTypeContent=0x7f090011;
        public static final int dreamTypeDescription=0x7f090015;
        public static final int dreamTypeDialogTitle=0x7f09000d;
        public static final int dreamTypeImage=0x7f090005;
        public static final int dreamTypeList=0x7f09000e;
        public static final int dreamTypeText=0x7f09000f;
        public static final int dreamTypeTitle=0x7f090012;
        public static final int dreamTypeTotalCount=0x7f090014;
        public static final int dreamTypeTotalLabel=0x7f090013;
        public static final int dreamsCount=0x7f090025;
        public static final int fullLogo=0x7f090000;
        public static final int header=0x7f09001c;
        public static final int layout_root=0x7f090003;
        public static final int logTabLayout=0x7f09001b;
        public static final int logo=0x7f09001d;
        public static final int lucidDreamsCount=0x7f090027;
        public static final int main_menu_about=0x7f09002c;
        public static final int main_menu_dream_types=0x7f09002d;
        public static final int main_menu_feedback=0x7f09002e;
        public static final int main_menu_settings=0x7f09002f;
        public static final int modifySettingsText=0x7f090018;
        public static final int nightmaresCount=0x7f090026;
        public static final int postButton=0x7f09000b;
        public static final int privacyLink=0x7f090019;
        public static final int recurringDreamsCount=0x7f090028;
        public static final int statsChart=0x7f090023;
        public static final int statsOptionList=0x7f090020;
        public static final int statsTabLayout=0x7f090021;
        public static final int statsTable=0x7f090022;
        public static final int tabContent=0x7f09001f;
        public static final int tabs=0x7f09001e;
        public static final int termsLink=0x7f09001a;
        public static final int totalDreamsCount=0x7f090024;
        public static final int two_button_dialog_title=0x7f090029;
        public static final int welcomeText=0x7f090016;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int about_content=0x7f030001;
        public static final int dream_log_click_dialog=0x7f030002;
        public static final int dream_log_row=0x7f030003;
        public static final int dream_log_tab=0x7f030004;
        public static final int dream_type_dialog=0x7f030005;
        public static final int dream_type_row=0x7f030006;
        public static final int dream_types=0x7f030007;
        public static final int dream_types_template=0x7f030008;
        public static final int first_time_welcome=0x7f030009;
        public static final int first_time_welcome_content=0x7f03000a;
        public static final int generic_list=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int stats_click_dialog=0x7f03000d;
        public static final int stats_tab=0x7f03000e;
        public static final int stats_table=0x7f03000f;
        public static final int two_button_dialog=0x7f030010;
        public static final int white_generic_list=0x7f030011;
    }
    public static final class menu {
        public static final int main_menu=0x7f080000;
    }
    public static final class string {
        public static final int about_average_dream_description=0x7f06000f;
        public static final int about_average_dream_total=0x7f06000e;
        public static final int about_lucid_dream_description=0x7f060013;
        public static final int about_lucid_dream_total=0x7f060012;
        public static final int about_nightmare_description=0x7f060011;
        public static final int about_nightmare_total=0x7f060010;
        public static final int about_page_copyright=0x7f06000d;
        public static final int about_page_text=0x7f06000c;
        public static final int about_recurring_dream_description=0x7f060015;
        public static final int about_recurring_dream_total=0x7f060014;
        public static final int app_name=0x7f060000;
        public static final int button_cancel=0x7f06002f;
        public static final int button_continue=0x7f060030;
        public static final int button_post=0x7f06001c;
        public static final int button_yes=0x7f06002e;
        public static final int dream_emotion_label=0x7f060007;
        public static final int dream_type_AVERAGE_DREAM=0x7f060023;
        public static final int dream_type_LUCID_DREAM=0x7f060025;
        public static final int dream_type_NIGHTMARE=0x7f060024;
        public static final int dream_type_RECURRING_DREAM=0x7f060026;
        public static final int dream_type_dialog_title=0x7f060022;
        public static final int email_feedback_dialog_title=0x7f06002d;
        public static final int emotion_type_ANGER=0x7f06002a;
        public static final int emotion_type_FEAR=0x7f06002b;
        public static final int emotion_type_HAPPINESS=0x7f060028;
        public static final int emotion_type_SADNESS=0x7f060029;
        public static final int emotion_type_dialog_title=0x7f060027;
        public static final int error_activity_not_found=0x7f060038;
        public static final int error_dream_blank=0x7f060035;
        public static final int error_dream_not_deleted=0x7f060039;
        public static final int error_dream_too_many_chars=0x7f060037;
        public static final int error_dream_too_many_words=0x7f060036;
        public static final int feedback_email_intent_title=0x7f060016;
        public static final int feedback_email_subject=0x7f060017;
        public static final int main_menu_about=0x7f060008;
        public static final int main_menu_dream_types=0x7f060009;
        public static final int main_menu_feedback=0x7f06000a;
        public static final int main_menu_settings=0x7f06000b;
        public static final int preferences_share_summary=0x7f06001b;
        public static final int preferences_share_title=0x7f06001a;
        public static final int preferences_title=0x7f060019;
        public static final int settings_title=0x7f060018;
        public static final int share_dream_via_email_subject=0x7f060032;
        public static final int share_stats_via_email_subject=0x7f060033;
        public static final int share_via_email_intent_title=0x7f060031;
        public static final int share_via_sms_intent_title=0x7f060034;
        public static final int stats_num_of_average_dreams=0x7f06001d;
        public static final int stats_num_of_lucid_dreams=0x7f06001f;
        public static final int stats_num_of_nightmares=0x7f06001e;
        public static final int stats_num_of_recurring_dreams=0x7f060020;
        public static final int stats_total_num_of_dreams=0x7f060021;
        public static final int tab_dream_log=0x7f060005;
        public static final int tab_stats=0x7f060006;
        public static final int cyvebex_website_dialog_title=0x7f06002c;
        public static final int welcome_page_modify_settings=0x7f060002;
        public static final int welcome_page_policy=0x7f060003;
        public static final int welcome_page_terms=0x7f060004;
        public static final int welcome_page_text=0x7f060001;
    }
    public static final class style {
        public static final int CustomDialog=0x7f070000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
    public static final class attr {
    }
}
