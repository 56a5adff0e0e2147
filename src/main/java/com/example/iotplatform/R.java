package com.example.iotplatform;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int metricIcon = 2130903920;
        public static int metricIconBackground = 2130903921;
        public static int metricIconColor = 2130903922;
        public static int metricLabel = 2130903923;
        public static int metricStatus = 2130903924;
        public static int metricValue = 2130903925;

        private attr() {
        }
    }

    public static final class color {
        public static int bottom_navigation_item_color = 2131034145;
        public static int ic_launcher_background = 2131034223;
        public static int iot_background = 2131034224;
        public static int iot_battery = 2131034225;
        public static int iot_battery_background = 2131034226;
        public static int iot_border = 2131034227;
        public static int iot_divider = 2131034228;
        public static int iot_energy = 2131034229;
        public static int iot_energy_background = 2131034230;
        public static int iot_error = 2131034231;
        public static int iot_error_background = 2131034232;
        public static int iot_gas = 2131034233;
        public static int iot_gas_background = 2131034234;
        public static int iot_info = 2131034235;
        public static int iot_info_background = 2131034236;
        public static int iot_map = 2131034237;
        public static int iot_map_background = 2131034238;
        public static int iot_offline = 2131034239;
        public static int iot_offline_background = 2131034240;
        public static int iot_primary = 2131034241;
        public static int iot_primary_dark = 2131034242;
        public static int iot_primary_light = 2131034243;
        public static int iot_success = 2131034244;
        public static int iot_success_background = 2131034245;
        public static int iot_surface = 2131034246;
        public static int iot_surface_variant = 2131034247;
        public static int iot_temperature = 2131034248;
        public static int iot_temperature_background = 2131034249;
        public static int iot_text_on_primary = 2131034250;
        public static int iot_text_primary = 2131034251;
        public static int iot_text_secondary = 2131034252;
        public static int iot_text_tertiary = 2131034253;
        public static int iot_warning = 2131034254;
        public static int iot_warning_background = 2131034255;
        public static int iot_water = 2131034256;
        public static int iot_water_background = 2131034257;

        private color() {
        }
    }

    public static final class dimen {
        public static int iot_button_height = 2131099806;
        public static int iot_card_elevation = 2131099807;
        public static int iot_card_padding = 2131099808;
        public static int iot_card_spacing = 2131099809;
        public static int iot_icon_large = 2131099810;
        public static int iot_icon_medium = 2131099811;
        public static int iot_icon_small = 2131099812;
        public static int iot_radius_extra_large = 2131099813;
        public static int iot_radius_large = 2131099814;
        public static int iot_radius_medium = 2131099815;
        public static int iot_radius_small = 2131099816;
        public static int iot_screen_bottom_padding = 2131099817;
        public static int iot_screen_horizontal_padding = 2131099818;
        public static int iot_screen_top_padding = 2131099819;
        public static int iot_spacing_2xl = 2131099820;
        public static int iot_spacing_3xl = 2131099821;
        public static int iot_spacing_lg = 2131099822;
        public static int iot_spacing_md = 2131099823;
        public static int iot_spacing_sm = 2131099824;
        public static int iot_spacing_xl = 2131099825;
        public static int iot_spacing_xs = 2131099826;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_health_score = 2131165306;
        public static int bg_metric_alert = 2131165307;
        public static int bg_metric_battery = 2131165308;
        public static int bg_metric_solar = 2131165309;
        public static int bg_metric_temperature = 2131165310;
        public static int bg_metric_water = 2131165311;
        public static int bg_sensor_todo = 2131165312;
        public static int bg_status_online = 2131165313;
        public static int bg_workspace_icon_blue = 2131165314;
        public static int bg_workspace_icon_green = 2131165315;
        public static int ic_launcher_background = 2131165362;
        public static int ic_launcher_foreground = 2131165363;
        public static int logo_eu = 2131165376;
        public static int logo_paver = 2131165377;
        public static int logo_prima = 2131165378;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottomNavigation = 2131230823;
        public static int buttonAcknowledgeAlert = 2131230833;
        public static int buttonBackToLogin = 2131230834;
        public static int buttonCameras = 2131230835;
        public static int buttonCreateAutomation = 2131230836;
        public static int buttonEnergy = 2131230837;
        public static int buttonFilterActive = 2131230838;
        public static int buttonFilterAll = 2131230839;
        public static int buttonFilterResolved = 2131230840;
        public static int buttonForgotPassword = 2131230841;
        public static int buttonFullscreenCamera = 2131230842;
        public static int buttonHistory1h = 2131230843;
        public static int buttonHistory24h = 2131230844;
        public static int buttonHistory6h = 2131230845;
        public static int buttonHistory7d = 2131230846;
        public static int buttonLogin = 2131230847;
        public static int buttonLogout = 2131230848;
        public static int buttonMap = 2131230849;
        public static int buttonOpenRegister = 2131230850;
        public static int buttonPlayPauseCamera = 2131230852;
        public static int buttonRecoveryBack = 2131230853;
        public static int buttonRegister = 2131230854;
        public static int buttonResetSettings = 2131230855;
        public static int buttonResolveAlert = 2131230856;
        public static int buttonRetryCamera = 2131230857;
        public static int buttonSaveAutomation = 2131230858;
        public static int buttonSaveProfile = 2131230859;
        public static int buttonSaveSettings = 2131230860;
        public static int buttonSaveThresholds = 2131230861;
        public static int buttonSendRecoveryEmail = 2131230862;
        public static int buttonSensors = 2131230863;
        public static int buttonSynchronizeNow = 2131230864;
        public static int cardActiveAutomations = 2131230868;
        public static int cardAlerts = 2131230869;
        public static int cardBatteryAutonomy = 2131230870;
        public static int cardBatteryCurrent = 2131230871;
        public static int cardBatteryDiagnosis = 2131230872;
        public static int cardBatteryHealth = 2131230873;
        public static int cardBatteryMetric = 2131230874;
        public static int cardBatteryPower = 2131230875;
        public static int cardBatteryTemperature = 2131230876;
        public static int cardBatteryVoltage = 2131230877;
        public static int cardControlAlerts = 2131230878;
        public static int cardControlAutomation = 2131230879;
        public static int cardControlCameras = 2131230880;
        public static int cardControlEnergy = 2131230881;
        public static int cardControlIrrigation = 2131230882;
        public static int cardControlNodes = 2131230883;
        public static int cardCriticalAlerts = 2131230884;
        public static int cardDisabledAutomations = 2131230885;
        public static int cardEnergyAutonomy = 2131230886;
        public static int cardEnergyBattery = 2131230887;
        public static int cardEnergyConsumption = 2131230888;
        public static int cardEnergyProduction = 2131230889;
        public static int cardEnergySensors = 2131230890;
        public static int cardEnvironment = 2131230891;
        public static int cardFlowRate = 2131230892;
        public static int cardGas = 2131230893;
        public static int cardGreenhouseUpv = 2131230894;
        public static int cardHealth = 2131230895;
        public static int cardHumidityMetric = 2131230896;
        public static int cardIrrigation = 2131230897;
        public static int cardIrrigationSensors = 2131230898;
        public static int cardNodeBatteryMetric = 2131230899;
        public static int cardNodeSignalMetric = 2131230900;
        public static int cardPanelCurrent = 2131230901;
        public static int cardPanelDiagnosis = 2131230902;
        public static int cardPanelIrradiance = 2131230903;
        public static int cardPanelTemperature = 2131230904;
        public static int cardPanelVoltage = 2131230905;
        public static int cardPaver = 2131230906;
        public static int cardSelectedMapMarker = 2131230907;
        public static int cardSettingsAccount = 2131230908;
        public static int cardSoil = 2131230909;
        public static int cardSolarMetric = 2131230910;
        public static int cardTankLevel = 2131230911;
        public static int cardTemperatureMetric = 2131230912;
        public static int cardTodo = 2131230913;
        public static int cardWarningAlerts = 2131230914;
        public static int cardWater = 2131230915;
        public static int cardWeather = 2131230916;
        public static int containerCameraError = 2131230940;
        public static int containerCameraLoading = 2131230941;
        public static int containerCameraPlayer = 2131230942;
        public static int containerNodeSensors = 2131230943;
        public static int dropdownAppearance = 2131230985;
        public static int dropdownLanguage = 2131230986;
        public static int dropdownRefreshInterval = 2131230987;
        public static int dropdownUnits = 2131230988;
        public static int inputAutomationComparisonValue = 2131231053;
        public static int inputAutomationDescription = 2131231054;
        public static int inputAutomationDeviceId = 2131231055;
        public static int inputAutomationDuration = 2131231056;
        public static int inputAutomationMqttTopic = 2131231057;
        public static int inputAutomationName = 2131231058;
        public static int inputAutomationSensorId = 2131231059;
        public static int inputLoginEmail = 2131231060;
        public static int inputLoginPassword = 2131231061;
        public static int inputProfileEmail = 2131231062;
        public static int inputProfileName = 2131231063;
        public static int inputProfileOrganization = 2131231064;
        public static int inputProfilePhone = 2131231065;
        public static int inputProfilePosition = 2131231066;
        public static int inputRecoveryEmail = 2131231067;
        public static int inputRegisterConfirmPassword = 2131231068;
        public static int inputRegisterEmail = 2131231069;
        public static int inputRegisterPassword = 2131231070;
        public static int inputWarningMaximum = 2131231071;
        public static int inputWarningMinimum = 2131231072;
        public static int installationMapView = 2131231073;
        public static int layoutLoginEmail = 2131231083;
        public static int layoutLoginPassword = 2131231084;
        public static int layoutRecoveryEmail = 2131231085;
        public static int layoutRegisterConfirmPassword = 2131231086;
        public static int layoutRegisterEmail = 2131231087;
        public static int layoutRegisterPassword = 2131231088;
        public static int navigationAlerts = 2131231157;
        public static int navigationControl = 2131231158;
        public static int navigationDashboard = 2131231159;
        public static int navigationMap = 2131231160;
        public static int navigationSettings = 2131231161;
        public static int progressBatteryCharge = 2131231222;
        public static int progressBatteryHealth = 2131231223;
        public static int progressCameraStream = 2131231224;
        public static int progressLogin = 2131231225;
        public static int progressPanelEfficiency = 2131231226;
        public static int progressRecovery = 2131231227;
        public static int progressRegister = 2131231228;
        public static int recyclerAlerts = 2131231234;
        public static int recyclerAutomations = 2131231235;
        public static int recyclerCameras = 2131231236;
        public static int recyclerIrrigationZones = 2131231237;
        public static int recyclerNodes = 2131231238;
        public static int recyclerSensors = 2131231239;
        public static int recyclerSolarPanels = 2131231240;
        public static int sensorHistoryChart = 2131231273;
        public static int spinnerAutomationAction = 2131231291;
        public static int spinnerAutomationOperator = 2131231292;
        public static int switchAutoRefresh = 2131231315;
        public static int switchAutomaticMode = 2131231316;
        public static int switchAutomationEditorEnabled = 2131231317;
        public static int switchAutomationEnabled = 2131231318;
        public static int switchBiometricAccess = 2131231319;
        public static int switchConfirmCommands = 2131231320;
        public static int switchCriticalAlerts = 2131231321;
        public static int switchInformationAlerts = 2131231322;
        public static int switchIrrigationValve = 2131231323;
        public static int switchMainPump = 2131231324;
        public static int switchNotifications = 2131231325;
        public static int switchWarningAlerts = 2131231326;
        public static int textActiveAlerts = 2131231345;
        public static int textAlertDescription = 2131231346;
        public static int textAlertIcon = 2131231347;
        public static int textAlertPriority = 2131231348;
        public static int textAlertSource = 2131231349;
        public static int textAlertSummary = 2131231350;
        public static int textAlertTime = 2131231351;
        public static int textAlertTitle = 2131231352;
        public static int textAlertsGreenhouse = 2131231353;
        public static int textApplicationVersion = 2131231354;
        public static int textAutomationAction = 2131231355;
        public static int textAutomationActionPreview = 2131231356;
        public static int textAutomationCondition = 2131231357;
        public static int textAutomationConditionPreview = 2131231358;
        public static int textAutomationDescription = 2131231359;
        public static int textAutomationGreenhouse = 2131231360;
        public static int textAutomationIcon = 2131231361;
        public static int textAutomationName = 2131231362;
        public static int textAutomationPriority = 2131231363;
        public static int textAutomationState = 2131231364;
        public static int textAutomationSummary = 2131231365;
        public static int textBatteryCapacity = 2131231366;
        public static int textBatteryCharge = 2131231367;
        public static int textBatteryChargeProgress = 2131231368;
        public static int textBatteryDetailName = 2131231369;
        public static int textBatteryDetailUpdated = 2131231370;
        public static int textBatteryDiagnosisDescription = 2131231371;
        public static int textBatteryDiagnosisTitle = 2131231372;
        public static int textBatteryHealthProgress = 2131231373;
        public static int textBatteryLevel = 2131231374;
        public static int textBatteryStateDescription = 2131231375;
        public static int textBatteryStatus = 2131231376;
        public static int textCameraDescription = 2131231377;
        public static int textCameraDetailDescription = 2131231378;
        public static int textCameraDetailName = 2131231379;
        public static int textCameraDetailStatus = 2131231380;
        public static int textCameraError = 2131231381;
        public static int textCameraErrorDetail = 2131231382;
        public static int textCameraIdentifier = 2131231383;
        public static int textCameraLastUpdate = 2131231384;
        public static int textCameraLiveBadge = 2131231385;
        public static int textCameraLoading = 2131231386;
        public static int textCameraName = 2131231387;
        public static int textCameraState = 2131231388;
        public static int textCameraStatus = 2131231389;
        public static int textCameraStreamType = 2131231390;
        public static int textCameraUpdated = 2131231391;
        public static int textCamerasGreenhouse = 2131231392;
        public static int textCamerasSummary = 2131231393;
        public static int textControlGreenhouse = 2131231394;
        public static int textControlStatus = 2131231395;
        public static int textEnergyGreenhouse = 2131231397;
        public static int textEnergyPanelSummary = 2131231398;
        public static int textGreenhouseStatus = 2131231399;
        public static int textIrrigationGreenhouse = 2131231400;
        public static int textIrrigationMode = 2131231401;
        public static int textIrrigationMoisture = 2131231402;
        public static int textIrrigationState = 2131231403;
        public static int textIrrigationSummary = 2131231404;
        public static int textIrrigationZoneInfo = 2131231405;
        public static int textIrrigationZoneName = 2131231406;
        public static int textIrrigationZoneStatus = 2131231407;
        public static int textLastSynchronization = 2131231408;
        public static int textLastUpdate = 2131231409;
        public static int textLocation = 2131231410;
        public static int textMapGreenhouse = 2131231411;
        public static int textMapSummary = 2131231412;
        public static int textMetricIcon = 2131231413;
        public static int textMetricLabel = 2131231414;
        public static int textMetricStatus = 2131231415;
        public static int textMetricValue = 2131231416;
        public static int textNodeBattery = 2131231417;
        public static int textNodeDetailIcon = 2131231418;
        public static int textNodeDetailLastConnection = 2131231419;
        public static int textNodeDetailName = 2131231420;
        public static int textNodeDetailStatus = 2131231421;
        public static int textNodeDetailTopic = 2131231422;
        public static int textNodeDetailType = 2131231423;
        public static int textNodeFirmware = 2131231424;
        public static int textNodeHardware = 2131231425;
        public static int textNodeIcon = 2131231426;
        public static int textNodeId = 2131231427;
        public static int textNodeLastConnection = 2131231428;
        public static int textNodeListSummary = 2131231429;
        public static int textNodeName = 2131231430;
        public static int textNodeSensors = 2131231431;
        public static int textNodeSignal = 2131231432;
        public static int textNodeStatus = 2131231433;
        public static int textNodeType = 2131231434;
        public static int textNodesOnline = 2131231435;
        public static int textPanelAccumulatedEnergy = 2131231436;
        public static int textPanelDetailName = 2131231437;
        public static int textPanelDetailPower = 2131231438;
        public static int textPanelDetailStatus = 2131231439;
        public static int textPanelDetailUpdated = 2131231440;
        public static int textPanelDiagnosisDescription = 2131231441;
        public static int textPanelDiagnosisTitle = 2131231442;
        public static int textPanelEfficiency = 2131231443;
        public static int textPanelEfficiencyDetail = 2131231444;
        public static int textPanelName = 2131231445;
        public static int textPanelPower = 2131231446;
        public static int textPanelStatus = 2131231447;
        public static int textPanelTemperature = 2131231448;
        public static int textPanelUpdated = 2131231449;
        public static int textProfileHeaderEmail = 2131231450;
        public static int textProfileHeaderName = 2131231451;
        public static int textProfileInitials = 2131231452;
        public static int textProfileStatus = 2131231453;
        public static int textProfileUserId = 2131231454;
        public static int textPumpDetails = 2131231455;
        public static int textRecommendedRange = 2131231456;
        public static int textSelectedMarkerDescription = 2131231457;
        public static int textSelectedMarkerIcon = 2131231458;
        public static int textSelectedMarkerName = 2131231459;
        public static int textSelectedMarkerStatus = 2131231460;
        public static int textSensorAverage = 2131231461;
        public static int textSensorCategoryDescription = 2131231462;
        public static int textSensorCategoryTitle = 2131231463;
        public static int textSensorDetailCategory = 2131231464;
        public static int textSensorDetailIcon = 2131231465;
        public static int textSensorDetailName = 2131231466;
        public static int textSensorDetailNode = 2131231467;
        public static int textSensorDetailStatus = 2131231468;
        public static int textSensorDetailUpdated = 2131231469;
        public static int textSensorDetailValue = 2131231470;
        public static int textSensorIcon = 2131231471;
        public static int textSensorMaximum = 2131231472;
        public static int textSensorMinimum = 2131231473;
        public static int textSensorName = 2131231474;
        public static int textSensorNode = 2131231475;
        public static int textSensorStatus = 2131231476;
        public static int textSensorUpdate = 2131231477;
        public static int textSensorValue = 2131231478;
        public static int textSettingsUserEmail = 2131231479;
        public static int textSettingsUserName = 2131231480;
        public static int textSolarProduction = 2131231481;
        public static int textWorkspaceName = 2131231486;
        public static int textWorkspaceTitle = 2131231487;
        public static int toggleAlertFilter = 2131231502;
        public static int toggleSensorHistoryPeriod = 2131231503;
        public static int videoCameraStream = 2131231526;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_alerts = 2131427356;
        public static int activity_automation = 2131427357;
        public static int activity_automation_editor = 2131427358;
        public static int activity_battery_detail = 2131427359;
        public static int activity_camera_detail = 2131427360;
        public static int activity_cameras = 2131427361;
        public static int activity_control_center = 2131427362;
        public static int activity_dashboard = 2131427363;
        public static int activity_energy = 2131427364;
        public static int activity_forgot_password = 2131427365;
        public static int activity_greenhouse_list = 2131427366;
        public static int activity_irrigation = 2131427367;
        public static int activity_login = 2131427368;
        public static int activity_map = 2131427369;
        public static int activity_node_detail = 2131427370;
        public static int activity_node_list = 2131427371;
        public static int activity_register = 2131427372;
        public static int activity_sensor_detail = 2131427373;
        public static int activity_sensor_list = 2131427374;
        public static int activity_sensors = 2131427375;
        public static int activity_settings = 2131427376;
        public static int activity_solar_panel_detail = 2131427377;
        public static int activity_splash = 2131427378;
        public static int activity_user_profile = 2131427379;
        public static int activity_workspace_list = 2131427380;
        public static int item_alert = 2131427401;
        public static int item_automation_rule = 2131427402;
        public static int item_camera = 2131427403;
        public static int item_irrigation_zone = 2131427404;
        public static int item_node = 2131427405;
        public static int item_sensor = 2131427406;
        public static int item_solar_panel = 2131427407;
        public static int view_bottom_navigation = 2131427471;
        public static int view_metric_card = 2131427472;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_navigation = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int gcm_defaultSenderId = 2131820619;
        public static int google_api_key = 2131820620;
        public static int google_app_id = 2131820621;
        public static int google_crash_reporting_api_key = 2131820622;
        public static int google_storage_bucket = 2131820623;
        public static int project_id = 2131820739;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_IoTPlatform = 2131886168;
        public static int TextAppearance_IoTPlatform_Body = 2131886586;
        public static int TextAppearance_IoTPlatform_Caption = 2131886587;
        public static int TextAppearance_IoTPlatform_CardTitle = 2131886588;
        public static int TextAppearance_IoTPlatform_MetricValue = 2131886589;
        public static int TextAppearance_IoTPlatform_ScreenTitle = 2131886590;
        public static int TextAppearance_IoTPlatform_SectionTitle = 2131886591;
        public static int Theme_IoTPlatform = 2131886707;
        public static int Widget_IoTPlatform_Card = 2131886992;
        public static int Widget_IoTPlatform_Card_Static = 2131886993;
        public static int Widget_IoTPlatform_QuickButton = 2131886994;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] MetricCardView = new int[]{2130903920, 2130903921, 2130903922, 2130903923, 2130903924, 2130903925};
        public static int MetricCardView_metricIcon = 0;
        public static int MetricCardView_metricIconBackground = 1;
        public static int MetricCardView_metricIconColor = 2;
        public static int MetricCardView_metricLabel = 3;
        public static int MetricCardView_metricStatus = 4;
        public static int MetricCardView_metricValue = 5;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
