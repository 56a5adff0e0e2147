/*
 * Represents a workspace that groups greenhouses. The id, name, description and type are fixed,
 * and the logo URL and active flag can be set. The greenhouse list is owned by the workspace and
 * returned live by getGreenhouses, which is the only way to add to it.
 */
package com.example.iotplatform.core.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Espacio de trabajo: un proyecto con sus invernaderos.
 */
public class Workspace {

        private final String id;
        private final String name;
        private final String description;
        private final String type;
        private String logoUrl;
        /**
         * Defaults to false, so a workspace is inactive until setActive(true) is called.
         */
        private boolean active;
        private final List<Greenhouse> greenhouses = new ArrayList<>();

        public Workspace(String id, String name, String description, String type) {
                this.id = id;
                this.name = name;
                this.description = description;
                this.type = type;
        }

        public String getId() {
                return id;
        }

        public String getName() {
                return name;
        }

        public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
        }

        public void setActive(boolean active) {
                this.active = active;
        }

        public List<Greenhouse> getGreenhouses() {
                return greenhouses;
        }
}
