package app.influence;
