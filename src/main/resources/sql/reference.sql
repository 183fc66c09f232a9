-- Reference rows that the code looks up by code (EcheancierType.TypeEcheancier).
INSERT INTO ECHEANCIER_TYPE (ECHT_ID, ECHT_CODE, ECHT_LIBELLE) VALUES (1, 'SIMPLE', 'Echéancier simple');
INSERT INTO ECHEANCIER_TYPE (ECHT_ID, ECHT_CODE, ECHT_LIBELLE) VALUES (2, 'PRELEVEMENT', 'Prélèvements automatiques');
