CREATE TABLE resource_manage (_id INTEGER PRIMARY KEY, productId TEXT, purchaseId TEXT, showName TEXT, typeId TEXT, styleId TEXT, historyFlag INTEGER, payFlag INTEGER, lowresResourceUrl TEXT, highresResourceUrl TEXT, fontId TEXT, historyUpdateTime INTEGER);
CREATE TABLE code_resource (typeId TEXT, styleId TEXT, showName TEXT, resourceName TEXT, resourceDName TEXT, codeFlg TEXT, copyright TEXT);
CREATE TABLE font_resource (fontId TEXT, fontName TEXT, isBold INTEGER, fontColor INTEGER, havaFrame INTEGER, frameColor INTEGER);
CREATE TABLE effect_resource (_id INTEGER PRIMARY KEY, productId TEXT, effectName TEXT, saturation REAL, contrast REAL, hue_r REAL, hue_g REAL, hue_b REAL, brightness REAL);
CREATE TABLE pen_resource (_id INTEGER PRIMARY KEY, productId TEXT, purchaseId TEXT, showName TEXT, typeId TEXT, styleId TEXT, dotted INTEGER, endCircle INTEGER, historyFlag INTEGER, payFlag INTEGER, lowresResourceUrl TEXT, highresResourceUrl TEXT, historyUpdateTime INTEGER);
CREATE TABLE purchase_history (_id TEXT, purchaseId TEXT, state INTEGER, developerPayload TEXT, purchaseTime INTEGER);
