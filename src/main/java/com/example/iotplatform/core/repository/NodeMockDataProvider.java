/*
 * Builds six demo nodes for one greenhouse: environment, soil, weather, irrigation, energy and
 * gas, in that order. Each node is stamped with the given greenhouse id and its own status,
 * battery, signal, hardware, firmware and topic. Only the environment and soil nodes get sensors
 * attached. The node ids match the `nodeId` values used in `MockDataProvider`, but most sensor ids
 * here differ from that file, for example `sensor-air-temperature` against `sensor-temp-air`.
 * Every call builds new objects from the current clock.
 */
package com.example.iotplatform.core.repository;

import com.example.iotplatform.core.models.IoTNode;
import com.example.iotplatform.core.models.Sensor;

import java.util.ArrayList;
import java.util.List;

public final class NodeMockDataProvider {

    private NodeMockDataProvider() {
    }

    /**
     * `greenhouseId` is passed through unchecked, so a null id ends up stored on all six nodes.
     */
    public static List<IoTNode> getNodes(String greenhouseId) {
        List<IoTNode> nodes = new ArrayList<>();

        IoTNode environmentNode = createNode(
                "node-environment-01",
                greenhouseId,
                "Environmental node 01",
                "ENVIRONMENT",
                IoTNode.Status.ONLINE,
                87.0,
                -54,
                "ESP32",
                "v1.4.2",
                "paver/environment/01"
        );

        // Each sensor takes its `nodeId` from the node's own `getId()`, so the link stays right
        // even if the node id literal changes.
        environmentNode.addSensor(createSensor(
                "sensor-air-temperature",
                environmentNode.getId(),
                "Indoor temperature",
                "TEMPERATURE",
                "°C",
                28.4
        ));

        environmentNode.addSensor(createSensor(
                "sensor-air-humidity",
                environmentNode.getId(),
                "Ambient humidity",
                "HUMIDITY",
                "%",
                64.0
        ));

        environmentNode.addSensor(createSensor(
                "sensor-co2",
                environmentNode.getId(),
                "CO₂",
                "CO2",
                "ppm",
                742.0
        ));

        nodes.add(environmentNode);

        IoTNode soilNode = createNode(
                "node-soil-01",
                greenhouseId,
                "Soil node 01",
                "SOIL",
                IoTNode.Status.ONLINE,
                76.0,
                -61,
                "Arduino GIGA",
                "v2.1.0",
                "paver/soil/01"
        );

        soilNode.addSensor(createSensor(
                "sensor-soil-moisture",
                soilNode.getId(),
                "Substrate moisture",
                "SOIL_MOISTURE",
                "%",
                47.8
        ));

        soilNode.addSensor(createSensor(
                "sensor-soil-temperature",
                soilNode.getId(),
                "Substrate temperature",
                "TEMPERATURE",
                "°C",
                24.9
        ));

        nodes.add(soilNode);

        IoTNode weatherNode = createNode(
                "node-weather-01",
                greenhouseId,
                "Weather station",
                "WEATHER",
                IoTNode.Status.ONLINE,
                91.0,
                -48,
                "ESP32",
                "v1.9.3",
                "paver/weather/01"
        );

        // The weather, irrigation, energy and gas nodes are added without any sensors.
        nodes.add(weatherNode);

        IoTNode irrigationNode = createNode(
                "node-irrigation-01",
                greenhouseId,
                "Irrigation controller",
                "IRRIGATION",
                IoTNode.Status.WARNING,
                42.0,
                -72,
                "Arduino Mega",
                "v1.2.7",
                "paver/irrigation/01"
        );

        nodes.add(irrigationNode);

        IoTNode energyNode = createNode(
                "node-energy-01",
                greenhouseId,
                "Energy monitor",
                "ENERGY",
                IoTNode.Status.ONLINE,
                100.0,
                -50,
                "ESP32",
                "v3.0.1",
                "paver/energy/01"
        );

        nodes.add(energyNode);


        IoTNode gasNode = createNode(
                "node-gas-01",
                greenhouseId,
                "Gas node",
                "GAS",
                IoTNode.Status.OFFLINE,
                18.0,
                -89,
                "ESP8266",
                "v1.0.8",
                "paver/gas/01"
        );

        // Offline node: last seen one hour ago
        gasNode.setLastConnection(System.currentTimeMillis() - 3_600_000L);

        nodes.add(gasNode);


        return nodes;
    }

    /**
     * Copies every argument onto a new node and sets its last connection to now. The gas node's
     * connection time is later overwritten, which only works because this stamp is applied first.
     */
    private static IoTNode createNode(String id,
                                      String greenhouseId,
                                      String name,
                                      String type,
                                      IoTNode.Status status,
                                      double batteryPercentage,
                                      int signalStrength,
                                      String hardware,
                                      String firmware,
                                      String mqttTopic) {
        IoTNode node = new IoTNode(id, name, type);
        node.setGreenhouseId(greenhouseId);
        node.setStatus(status);
        node.setBatteryPercentage(batteryPercentage);
        node.setSignalStrength(signalStrength);
        node.setHardware(hardware);
        node.setFirmware(firmware);
        node.setMqttTopic(mqttTopic);
        node.setLastConnection(System.currentTimeMillis());

        return node;
    }

    /**
     * Unlike the helper in `MockDataProvider`, this one sets no category and always marks the
     * sensor ONLINE, whatever its value.
     */
    private static Sensor createSensor(String id,
                                       String nodeId,
                                       String name,
                                       String type,
                                       String unit,
                                       Double value) {
        Sensor sensor = new Sensor(id, name, type, unit);
        sensor.setNodeId(nodeId);
        sensor.setValue(value);
        sensor.setStatus(Sensor.Status.ONLINE);
        sensor.setLastUpdate(System.currentTimeMillis());

        return sensor;
    }
}
